/*
 * Client for the server API: each public method names a server method and passes name/value pairs
 * to post, which submits a form on a new thread and hands the parsed reply to the caller's
 * Handler. The message is SUCCESS with the parsed data or FAILED with a VolleyError, which
 * BaseActivity.ResultHandler dispatches.
 */
package com.privavo.sjsmboss.common.data.mode.userModule;

import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.privavo.sjsmboss.common.base.App;
import com.privavo.sjsmboss.common.data.mode.NetworkConstants;
import com.privavo.sjsmboss.common.data.volley.VolleyError;
import com.privavo.sjsmboss.module.main.bean.MineMoneyBean;
import com.privavo.sjsmboss.module.main.bean.ShopListBean;

import org.json.JSONObject;

import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Scanner;

public class UserModule {
	public static final int SUCCESS = 0;
	public static final int FAILED = 1;
	private static final UserModule instance = new UserModule();

	public static UserModule getInstance() {
		return instance;
	}

	public void login(Handler handler, String name, String password) {
		post(handler, "login", null, "name", name, "password", password);
	}

	public void logout(Handler handler) {
		post(handler, "logout", null);
	}

	public void checkVersion(Handler handler, int versionCode) {
		post(handler, "checkVersion", null, "versionCode", "" + versionCode);
	}

	public void getManager(Handler handler) {
		post(handler, "getManager", MineMoneyBean.class);
	}

	public void getKeyList(Handler handler, int pageNum, int pageCount) {
		// The TypeToken keeps the generic element type so Gson builds ShopListBean objects rather
		// than maps.
		post(handler, "getKeyList", new TypeToken<ArrayList<ShopListBean>>() {
		}.getType(), "pageNum", "" + pageNum, "pageCount", "" + pageCount);
	}

	/** id为空时添加 */
	public void setKeyWords(Handler handler, String id, String name) {
		post(handler, "setKeyWords", null, "id", id, "name", name);
	}

	public void deleteKeyWords(Handler handler, String id) {
		post(handler, "deleteKeyWords", null, "id", id);
	}

	/** 后台线程提交表单，回复的data按type用Gson解析 */
	private void post(final Handler handler, final String name, final Type type,
			final String... params) {
		new Thread() {
			@Override
			public void run() {
				Object result;
				try {
					// The current App token leads every form and is empty before login; for login
					// with boss and 123456 the body is token=&name=boss&password=123456.
					String form = "token=" + URLEncoder.encode(App.getInstance().getToken(), "UTF-8");
					// params alternate name and value, so the loop steps by two; an odd count
					// throws here and the request fails with code -1.
					for (int i = 0; i < params.length; i += 2) {
						form += "&" + params[i] + "=" + URLEncoder.encode(params[i + 1], "UTF-8");
					}
					HttpURLConnection connection = (HttpURLConnection) new URL(
							NetworkConstants.SERVE + name).openConnection();
					// Enabling output makes HttpURLConnection send a POST.
					connection.setDoOutput(true);
					connection.getOutputStream().write(form.getBytes("UTF-8"));
					// The \A delimiter makes Scanner return the whole body as one token; an empty
					// body throws and becomes a -1 error.
					JSONObject json = new JSONObject(new Scanner(
							connection.getInputStream(), "UTF-8").useDelimiter("\\A").next());
					if (json.getInt("code") != 0) {
						result = new VolleyError(json.getInt("code"), json.optString("msg"));
					} else {
						// With no type the raw data value is passed on as is, or null when data is
						// absent; with a type, a missing data key throws and fails the request.
						result = type == null ? json.opt("data")
								: new Gson().fromJson(json.get("data").toString(), type);
					}
				} catch (Exception e) {
					result = new VolleyError(-1, e.toString());
				}
				handler.obtainMessage(result instanceof VolleyError ? FAILED : SUCCESS,
						result).sendToTarget();
			}
		}.start();
	}
}
