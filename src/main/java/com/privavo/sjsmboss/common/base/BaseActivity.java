/*
 * Base screen that registers itself with AppManager on creation and routes UserModule replies: a
 * ResultHandler built with a request code calls successHandle or failedHandle on the thread that
 * created it, and both defaults dismiss the shared progress dialog.
 */
package com.privavo.sjsmboss.common.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.privavo.sjsmboss.common.data.mode.userModule.UserModule;
import com.privavo.sjsmboss.common.utils.ProgressDialogUtil;
import com.privavo.sjsmboss.common.utils.T;

/** 请求结果按请求码交给successHandle或failedHandle */
public class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().addActivity(this);
	}

	public class ResultHandler extends Handler {
		private int requestCode;

		public ResultHandler(int requestCode) {
			this.requestCode = requestCode;
		}

		@Override
		public void handleMessage(Message msg) {
			// An exception from a subclass's successHandle is only printed, so the screen gets no
			// toast and stays where it is.
			try {
				if (msg.what == UserModule.SUCCESS) {
					successHandle(msg.obj, requestCode);
				} else {
					failedHandle(msg.obj, requestCode);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	protected void successHandle(Object data, int requestCode) throws Exception {
		ProgressDialogUtil.dismiss(this);
	}

	protected void failedHandle(Object data, int requestCode) {
		ProgressDialogUtil.dismiss(this);
		// The cast holds for UserModule replies, whose failure object is always a VolleyError.
		T.showShort(this, ((Exception) data).getMessage());
	}

	protected void exit() {
		AppManager.getAppManager().finishAllActivity();
	}
}
