/*
 * Stores the logged-in user's name and token in the private "user" preferences file; Load falls
 * back to empty strings when nothing is saved, which Welcome treats as logged out.
 */
package com.privavo.sjsmboss.common.data.mode;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.privavo.sjsmboss.common.base.App;
import com.privavo.sjsmboss.common.data.mode.intercepter.UserHougePrivacy;

/** 登录用户的本地保存 */
public class UserPrivacyHougeModule {
	/**
	 * Only execute uses it, to report the request code back.
	 */
	private Handler handler;

	public UserPrivacyHougeModule(Handler handler) {
		this.handler = handler;
	}

	private SharedPreferences preferences() {
		return App.getInstance().getSharedPreferences("user", Context.MODE_PRIVATE);
	}

	public UserHougePrivacy Load() {
		return new UserHougePrivacy(preferences().getString("name", ""),
				preferences().getString("token", ""));
	}

	public void Save(UserHougePrivacy user) {
		preferences().edit().putString("name", user.getName())
				.putString("token", user.getToken()).commit();
	}

	public void execute(int what) {
		// 258：清除保存的用户
		if (what == 258) {
			// commit writes synchronously, so a Load right after sees the cleared values.
			preferences().edit().clear().commit();
		}
		handler.sendEmptyMessage(what);
	}
}
