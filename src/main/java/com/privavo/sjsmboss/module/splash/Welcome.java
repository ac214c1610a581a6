/*
 * Start screen: it loads the saved token, puts it into App for later requests, and opens login
 * when the token is empty or Main otherwise.
 */
package com.privavo.sjsmboss.module.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.privavo.sjsmboss.common.base.App;
import com.privavo.sjsmboss.common.base.BaseActivity;
import com.privavo.sjsmboss.common.data.mode.UserPrivacyHougeModule;
import com.privavo.sjsmboss.module.login.HouGeLogin;
import com.privavo.sjsmboss.module.main.Main;

/** 启动页：已登录进首页，否则去登录 */
public class Welcome extends BaseActivity {
	/**
	 * Overwritten on each creation, so it holds the latest Welcome.
	 */
	public static Welcome instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		String token = new UserPrivacyHougeModule(new Handler()).Load().getToken();
		App.getInstance().setToken(token);
		startActivity(new Intent(this, token.isEmpty() ? HouGeLogin.class : Main.class));
	}
}
