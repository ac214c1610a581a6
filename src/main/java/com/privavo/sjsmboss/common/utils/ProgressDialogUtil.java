/*
 * Keeps one progress dialog in a static field: show closes any earlier dialog first, and dismiss
 * does nothing when none is open.
 */
package com.privavo.sjsmboss.common.utils;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressDialogUtil {
	private static ProgressDialog dialog;

	public static void show(Context context, String message) {
		dismiss(context);
		dialog = ProgressDialog.show(context, null, message);
	}

	public static void dismiss(Context context) {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}
}
