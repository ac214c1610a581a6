/*
 * Home screen shown after login. It finishes the Welcome screen if present, sends a version check
 * and a manager-info request, and shows the stored user name. Replies arrive in successHandle
 * keyed by request code: VERSION may open UpdateAppDialog, GET_MANAGER fills the header and expiry
 * text and supplies the scan screen's data, and LOGOUT clears the session and restarts at
 * HouGeLogin. Each menu tile opens one statistics or management activity. getResources forces a
 * default configuration, and dispatchKeyEvent routes Back through exit.
 */
package com.privavo.sjsmboss.module.main;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privavo.sjsmboss.R;
import com.privavo.sjsmboss.common.base.App;
import com.privavo.sjsmboss.common.base.AppManager;
import com.privavo.sjsmboss.common.base.BaseActivity;
import com.privavo.sjsmboss.common.data.mode.UserPrivacyHougeModule;
import com.privavo.sjsmboss.common.data.mode.intercepter.UserHougePrivacy;
import com.privavo.sjsmboss.common.data.mode.userModule.UserModule;
import com.privavo.sjsmboss.common.widgets.dialog.DialogCommon;
import com.privavo.sjsmboss.module.login.HouGeLogin;
import com.privavo.sjsmboss.module.main.bean.MineMoneyBean;
import com.privavo.sjsmboss.module.splash.Welcome;

import org.json.JSONObject;

/**
 * 首页
 * 
 */
public class Main extends BaseActivity implements View.OnClickListener {

	public static Main instance;

	private ImageView iv_to_scan;

	private TextView tv_name, btn_logout, tv_top_text;
	private LinearLayout rl_order_find,// 查户籍
						 rl_order_remind,// 仓库
						 rl_goods_count,// 经销商繁殖
						   rl_order_count,// 界面统计
						rl_sale_num,// 周期预报
						rl_person_num,// 客户管理
						rl_bucket_num;// 产品管理
	public static final int LOGOUT = 1;
	/**
	 * 请求更新
	 */
	private static final int VERSION = 2;
 

 
	public TextView tv_money;
 
	private ImageView iv_background;
 
	private LinearLayout ll_my_money;

	private static final int USER_INFO = 0;
	private int versionCode;

	/** 请求管理员信息 */
	private static final int GET_MANAGER = 3;
	private MineMoneyBean userInforBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Welcome.instance != null) {
			Welcome.instance.finish();
		}
		instance = this;
		setContentView(R.layout.mylayout);
		// Stored before initView, because initView reads it to size the banner image.
		App.getInstance()
				.setDisplayWidth(getWindowManager().getDefaultDisplay().getWidth());
		// 获取当前版本号
		String pName = getPackageName();
		try {
			PackageInfo pInfo = getPackageManager().getPackageInfo(pName, 0);
			// versionCode stays 0 if the package lookup fails, and that value is still sent with
			// the version check.
			versionCode = pInfo.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		initView();
		initData();
	}

	private void initView() {
		tv_money = (TextView) findViewById(R.id.tv_money);
		ll_my_money = (LinearLayout) findViewById(R.id.ll_my_money);
		iv_background = (ImageView) findViewById(R.id.iv_background);
		ViewGroup.LayoutParams layoutParams = iv_background.getLayoutParams();
		layoutParams.width = App.getInstance().getDisplayWidth();
		// Integer math divides first: a width of 1080 px gives 1080 / 15 = 72, times 7 = 504; 1000
		// px gives 66 × 7 = 462, slightly under an exact 7/15.
		layoutParams.height = layoutParams.width / 15 * 7;
		iv_background.setLayoutParams(layoutParams);

		tv_name = (TextView) findViewById(R.id.tv_name);
		btn_logout = (TextView) findViewById(R.id.btn_logout);
		btn_logout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				logoutDialog();
			}
		});
		iv_to_scan = (ImageView) findViewById(R.id.iv_to_scan);
		iv_to_scan.setOnClickListener(this);
		tv_top_text = (TextView) findViewById(R.id.tv_top_text);
		rl_order_find = (LinearLayout) findViewById(R.id.rl_order_find);
		rl_order_find.setOnClickListener(this);
		rl_order_count = (LinearLayout) findViewById(R.id.rl_order_count);
		rl_order_count.setOnClickListener(this);
		rl_sale_num = (LinearLayout) findViewById(R.id.rl_sale_num);
		rl_sale_num.setOnClickListener(this);
		rl_person_num = (LinearLayout) findViewById(R.id.rl_person_num);
		rl_person_num.setOnClickListener(this);
		rl_bucket_num = (LinearLayout) findViewById(R.id.rl_bucket_num);
		rl_bucket_num.setOnClickListener(this);
		rl_goods_count = (LinearLayout) findViewById(R.id.rl_goods_count);
		rl_goods_count.setOnClickListener(this);
		rl_order_remind = (LinearLayout) findViewById(R.id.rl_order_remind);
		rl_order_remind.setOnClickListener(this);
	}

	public void initData() {

 
		// Neither request waits for the other; successHandle handles each reply by its code, in
		// whichever order they arrive.
		UserModule.getInstance().checkVersion(new ResultHandler(VERSION),
				versionCode);
 
		UserModule.getInstance().getManager(new ResultHandler(GET_MANAGER));
 
		UserPrivacyHougeModule module = new UserPrivacyHougeModule(
				new Handler());
		// The name comes from locally stored login data rather than a server reply, so it appears
		// before any request returns.
		UserHougePrivacy userHougePrivacy = module.Load();
		tv_name.setText(userHougePrivacy.getName());
	}

	 
 
	@Override
	protected void successHandle(final Object data, int requestCode)
			throws Exception {
		super.successHandle(data, requestCode);
		switch (requestCode) {

		case LOGOUT:
			/**
			 * 退出登录
			 */
			Handler handler = new Handler();
			UserPrivacyHougeModule module = new UserPrivacyHougeModule(handler);
			// The local store is updated and the token cleared before all activities are finished
			// and the login screen is started, so the login screen starts with no token.
			module.execute(258);
			App.getInstance().setToken("");
			AppManager.getAppManager().finishAllActivity();
			startActivity(new Intent(Main.this, HouGeLogin.class));

			break;
		case VERSION:
			JSONObject json = (JSONObject) data;
			String flag = json.optString("update");// 获取能否版本更新的标志
			// The match is case-sensitive; optString returns "" for a missing key, so a reply
			// without "update" skips the dialog.
			if (flag.equals("Yes")) {
				String info = json.optString("update_log");
				String url = json.optString("path");
				String versionName = json.optString("versionName");
				int width = App.getInstance().getDisplayWidth();
				new UpdateAppDialog(this, info, url, versionName, width).show();
			}
			break;
		case GET_MANAGER:
			userInforBean = (MineMoneyBean) data;
			tv_top_text.setText(userInforBean.getName());
			// Without an end date, the expiry line keeps whatever text the layout gives it.
			if (userInforBean.getEndDate() != null) {
				tv_money.setText("有效期至：" + userInforBean.getEndDate());
			}
			break;
		}
	}

	/**
	 * 退出登录弹窗
	 */
	private void logoutDialog() {
		DialogCommon dialog = new DialogCommon(this);
		dialog.setMessage("确认退出？").setDialogClick("确定", "取消",
				new DialogCommon.DialogClick() {
					@Override
					public void okClick(DialogCommon dialog) {
						UserModule.getInstance().logout(
								new ResultHandler(LOGOUT));
						dialog.dismiss();
					}

					@Override
					public void cancelClick(DialogCommon dialog) {
						dialog.dismiss();
					}
				}).show();
	}

	@Override
	public void onClick(View v) {
		Intent i;
		switch (v.getId()) {
		case R.id.rl_order_find:
			// 查户籍
			i = new Intent(this, OrderFind.class);
			startActivity(i);
			break;

		case R.id.rl_order_count:
			i = new Intent(this, OrderStatistics.class);
			startActivity(i);
			// 界面统计
			break;

		case R.id.rl_sale_num:
			//  周期预报
			i = new Intent(this, GoodsStatistics.class);
			startActivity(i);
 
			break;

		case R.id.rl_person_num:
			//客户统计
			i = new Intent(this, PersonStatistics.class);
			startActivity(i);
			break;

		case R.id.rl_bucket_num:
			//产蛋统计
			i = new Intent(this, BucketStatistics.class);
			startActivity(i);
			break;

		case R.id.rl_goods_count:
			//经销商繁殖
			i = new Intent(this, Distributor.class);
			startActivity(i);
			break;

		case R.id.rl_order_remind:
			//仓库
			i = new Intent(this, Storeroom.class);
			startActivity(i);
			break;

		case R.id.iv_to_scan:
			i = new Intent(this, WaterCode.class);
			// Until GET_MANAGER has answered, userInforBean is null and tapping the scan icon does
			// nothing.
			if (userInforBean == null) {
				break;
			}
			i.putExtra("code", userInforBean.getQrCodeUrl());
			i.putExtra("id", userInforBean.getId());
			startActivity(i);
			break;
		}
	}
 
	@Override
	public Resources getResources() {
		Resources res = super.getResources();
		Configuration configuration = new Configuration();
		// A fresh default Configuration replaces the current one on every call, so user settings
		// such as font scale (reset to 1.0) do not change this screen's text sizes.
		configuration.setToDefaults();
		res.updateConfiguration(configuration, res.getDisplayMetrics());
		return res;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// Back is always consumed; exit runs once per press, on the first key-down, ignoring
			// auto-repeats and the key-up.
			if (event.getAction() == KeyEvent.ACTION_DOWN
					&& event.getRepeatCount() == 0) {
				exit();
			}
			return true;
		}

		return super.dispatchKeyEvent(event);
	}
}
