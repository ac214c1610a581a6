/*
 * Keyword editor: saving posts the text through setKeyWords with the edited keyword's id, or an
 * empty id for a new one; on success it toasts, has the open KeyList reload and finishes, while a
 * refusal leaves the screen open with BaseActivity's error toast.
 */
package com.privavo.sjsmboss.module.main;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.privavo.sjsmboss.R;
import com.privavo.sjsmboss.common.base.BaseActivity;
import com.privavo.sjsmboss.common.data.mode.userModule.UserModule;
import com.privavo.sjsmboss.common.utils.T;
import com.privavo.sjsmboss.module.main.bean.ShopListBean;

/** 添加(type 2)或修改(type 1，带bean)关键字 */
public class SetWords extends BaseActivity {
	private EditText et_words;
	private ShopListBean bean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_words);
		setTitle(getIntent().getStringExtra("name"));
		et_words = (EditText) findViewById(R.id.et_words);
		// Without a type extra the screen adds; type 1 also needs a serialized bean extra.
		if (getIntent().getIntExtra("type", 2) == 1) {
			bean = (ShopListBean) getIntent().getSerializableExtra("bean");
			et_words.setText(bean.getName());
		}
		findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UserModule.getInstance().setKeyWords(new ResultHandler(0),
						bean == null ? "" : bean.getId(), et_words.getText().toString());
			}
		});
	}

	@Override
	protected void successHandle(Object data, int requestCode) throws Exception {
		super.successHandle(data, requestCode);
		T.showShort(this, "保存成功");
		// KeyList.instance must point to the open list screen, or this throws and ResultHandler
		// only prints it after the toast.
		KeyList.instance.initData();
		finish();
	}
}
