/*
 * Login screen: the button shows a progress dialog and posts name and password through UserModule;
 * on success the reply's name and token are saved to preferences and set on App, Main is opened
 * and this screen finishes. On failure BaseActivity dismisses the dialog and toasts the server
 * message.
 */
package com.privavo.sjsmboss.module.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import com.privavo.sjsmboss.R;
import com.privavo.sjsmboss.common.base.App;
import com.privavo.sjsmboss.common.base.BaseActivity;
import com.privavo.sjsmboss.common.data.mode.UserPrivacyHougeModule;
import com.privavo.sjsmboss.common.data.mode.intercepter.UserHougePrivacy;
import com.privavo.sjsmboss.common.data.mode.userModule.UserModule;
import com.privavo.sjsmboss.common.utils.ProgressDialogUtil;
import com.privavo.sjsmboss.module.main.Main;

import org.json.JSONObject;

public class HouGeLogin extends BaseActivity {
	private EditText et_name, et_password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hou_ge_login);
		et_name = (EditText) findViewById(R.id.et_name);
		et_password = (EditText) findViewById(R.id.et_password);
		findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ProgressDialogUtil.show(HouGeLogin.this, "登录中…");
				// The ResultHandler is created on the main thread, so the reply is handled there.
				UserModule.getInstance().login(new ResultHandler(0),
						et_name.getText().toString(), et_password.getText().toString());
			}
		});
	}

	@Override
	protected void successHandle(Object data, int requestCode) throws Exception {
		super.successHandle(data, requestCode);
		// login passes no type, so data is the raw JSONObject; a missing name or token throws and
		// is only printed by ResultHandler.
		JSONObject json = (JSONObject) data;
		new UserPrivacyHougeModule(new Handler()).Save(new UserHougePrivacy(
				json.getString("name"), json.getString("token")));
		App.getInstance().setToken(json.getString("token"));
		startActivity(new Intent(this, Main.class));
		// Finishing keeps Back on Main from returning here.
		finish();
	}
}
