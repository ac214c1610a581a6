/*
 * Application object reachable through a static instance set in onCreate; holds the login token
 * that every UserModule request sends and a display width that screens read.
 */
package com.privavo.sjsmboss.common.base;

import android.app.Activity;
import android.app.Application;

public class App extends Application {
	private static App instance;
	private int displayWidth;
	/**
	 * Starts empty rather than null, so request forms carry an empty token before login.
	 */
	private String token = "";

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static App getInstance() {
		return instance;
	}

	public void pushOneActivity(Activity activity) {
		AppManager.getAppManager().addActivity(activity);
	}

	public int getDisplayWidth() {
		return displayWidth;
	}

	public void setDisplayWidth(int displayWidth) {
		this.displayWidth = displayWidth;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
