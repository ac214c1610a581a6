/*
 * Shows a paged list of keywords fetched through UserModule.getKeyList and lets the user add, edit
 * or delete them. Each request carries a ResultHandler tagged with a request code, and
 * successHandle branches on that code. GET_LIST_SHOP replaces the list and builds a fresh
 * KeyAdapter, GET_LIST_MORE_SHOP appends to the current adapter, and DELETE removes the row stored
 * when the delete was confirmed. pageNum is the shared paging state: the first load and refresh
 * reset it to 1, and each load-more advances it. Adding and editing both open SetWords; they
 * differ in the "type" extra and in whether a bean is passed.
 */
package com.privavo.sjsmboss.module.main;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privavo.sjsmboss.R;
import com.privavo.sjsmboss.common.base.BaseActivity;
import com.privavo.sjsmboss.common.data.mode.userModule.UserModule;
import com.privavo.sjsmboss.common.data.volley.VolleyError;
import com.privavo.sjsmboss.common.utils.ProgressDialogUtil;
import com.privavo.sjsmboss.common.utils.T;
import com.privavo.sjsmboss.common.widgets.dialog.DialogCommon;
import com.privavo.sjsmboss.common.widgets.wzRecycleView.OnLoadMoreListener;
import com.privavo.sjsmboss.common.widgets.wzRecycleView.OnRefreshListener;
import com.privavo.sjsmboss.common.widgets.wzRecycleView.SwipeToLoadLayout;
import com.privavo.sjsmboss.module.main.adapter.KeyAdapter;
import com.privavo.sjsmboss.module.main.bean.ShopListBean;

import java.util.ArrayList;
import java.util.List;

public class KeyList extends BaseActivity implements
		OnRefreshListener, OnLoadMoreListener,
		View.OnClickListener {
	/**
	 * Set in onCreate and cleared in onDestroy.
	 */
	public static KeyList instance;
	// 获取关键字列表
	public static final int GET_LIST_SHOP = 4;
	/**
	 * Codes 4 and 5, together with DELETE (0), must stay distinct, because successHandle chooses
	 * its branch by this code alone.
	 */
	public static final int GET_LIST_MORE_SHOP = 5;
	private RecyclerView recyclerView;
	/**
	 * Pages are 1-based with pageCount rows each: the first load asks for page 1, then each
	 * load-more asks for page 2, 3 and so on, 10 rows at a time.
	 */
	int pageNum = 1;
	int pageCount = 10;
	private TextView tv_no_data;
	private LinearLayout ll_no_treasure;
	private KeyAdapter adapterShop;
	private List<ShopListBean> shopListBeans = new ArrayList<>();
	private LinearLayout ll_left;// 左侧返回标签的布局
	private TextView tv_add;// 右侧的添加按钮

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.key_list);
		initView();
		initData();
	}

	private void initView() {
		tv_add = (TextView) findViewById(R.id.tv_add);
		tv_add.setOnClickListener(this);
		ll_left = (LinearLayout) findViewById(R.id.ll_left);
		tv_no_data = (TextView) findViewById(R.id.tv_no_data);
		ll_no_treasure = (LinearLayout) findViewById(R.id.ll_no_treasure);
		recyclerView = (RecyclerView) findViewById(R.id.swipe_target);
		recyclerView.setHasFixedSize(true);
		ll_left.setOnClickListener(this);
		SwipeToLoadLayout swipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
		swipeToLoadLayout.setOnRefreshListener(this);
		swipeToLoadLayout.setOnLoadMoreListener(this);
	}

	public void initData() {
		pageNum = 1;
		UserModule.getInstance().getKeyList(new ResultHandler(GET_LIST_SHOP), pageNum, pageCount);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void successHandle(final Object data, int requestCode)
			throws Exception {
		super.successHandle(data, requestCode);
		switch (requestCode) {
		case DELETE:
			// 删除关键字
			T.showShort(KeyList.this, "删除成功");
			// delposition is the row captured in the confirm dialog's OK handler, and it holds
			// only the most recently confirmed position.
			adapterShop.freshList(delposition);
			break;

		case GET_LIST_SHOP:
			// 请求关键字列表
			shopListBeans.clear();
			// The reply replaces the list reference outright and a new adapter is built around it,
			// so earlier rows are discarded rather than merged.
			shopListBeans = (List<ShopListBean>) data;
			adapterShop = new KeyAdapter(shopListBeans, this, 1);
			refreshViewSetting();
			if (shopListBeans.size() > 0) {
				recyclerView.setVisibility(View.VISIBLE);
				ll_no_treasure.setVisibility(View.GONE);
			} else {
				// 没有数据时的布局
				recyclerView.setVisibility(View.GONE);
				ll_no_treasure.setVisibility(View.VISIBLE);
				tv_no_data.setText("暂无数据~");
				Drawable drawable = getResources().getDrawable(
						R.drawable.no_person);
				// setCompoundDrawables draws with the drawable's own bounds, so they are set to
				// its minimum size first; otherwise the icon above the text would get no size.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				tv_no_data.setCompoundDrawables(null, drawable, null, null);
			}
			break;

		case GET_LIST_MORE_SHOP:
			// 加载更多关键字
			adapterShop.addData((List<ShopListBean>) data);
			break;

		}
	}

	@Override
	protected void failedHandle(final Object data, int requestCode) {
		// Any progress dialog is closed whatever the failure; the error text is shown unless the
		// code is 70000, which produces no message.
		ProgressDialogUtil.dismiss(this);
		VolleyError error = (VolleyError) data;
		if (error.getCode() == 70000) {

		} else {
			T.showShort(this, error.getMessage());
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		instance = null;
	}

	/**
	 * 设置列表布局和适配器
	 */
	private void refreshViewSetting() {
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		// Runs on every full reload, so the RecyclerView gets a new LinearLayoutManager along with
		// the new adapter each time.
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(adapterShop);
	}

	/**
	 * 下拉刷新
	 */
	private void onFresh() {
		pageNum = 1;
		UserModule.getInstance().getKeyList(new ResultHandler(GET_LIST_SHOP), pageNum, pageCount);
	}

	private void onLoad() {
		// pageNum is advanced before the request goes out, and failedHandle leaves it unchanged.
		pageNum++;
		UserModule.getInstance().getKeyList(
				new ResultHandler(GET_LIST_MORE_SHOP), pageNum, pageCount);
	}

	@Override
	public void onLoadMore() {
		onLoad();
	}

	@Override
	public void onRefresh() {
		onFresh();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_left:
			finish();
			break;

		case R.id.tv_add:
			// Add mode sends type 2 with no bean, unlike set(), which sends type 1 plus the
			// selected row.
			Intent i = new Intent(this,SetWords.class);
			i.putExtra("name", "关键字");
			i.putExtra("type", 2);
			startActivity(i);
			break;
		}
	}

	private static final int DELETE = 0;
	private int delposition;

	public void delete(final String id, final int delposition) {
		DialogCommon dialog = new DialogCommon(this);
		dialog.setMessage("确定要删除吗?").setDialogClick("确定", "取消",
				new DialogCommon.DialogClick() {
					@Override
					public void okClick(DialogCommon dialog) {
						// The position is stored before the request is sent so that successHandle
						// can use it when the reply arrives; Cancel sends nothing.
						KeyList.this.delposition = delposition;
						UserModule.getInstance().deleteKeyWords(
								new ResultHandler(DELETE), id);
						dialog.dismiss();
					}

					@Override
					public void cancelClick(DialogCommon dialog) {
						dialog.dismiss();
					}
				}).show();
	}

	public void set(ShopListBean bean, int position) {
		Intent i = new Intent(this,SetWords.class);
		Bundle b = new Bundle();
		// The bean travels as a Serializable extra under "bean", so ShopListBean must remain
		// Serializable for edit mode to compile and work.
		b.putSerializable("bean", bean);
		i.putExtras(b);
		i.putExtra("name", "关键字");
		i.putExtra("type", 1);
		startActivity(i);
	}
}
