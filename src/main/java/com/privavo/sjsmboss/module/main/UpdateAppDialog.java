/*
 * Update prompt built on DialogCommon: it shows the version name and notes, opens the download url
 * in a viewing app on confirm, and sets its window to the given width when shown.
 */
package com.privavo.sjsmboss.module.main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.WindowManager;

import com.privavo.sjsmboss.common.widgets.dialog.DialogCommon;

public class UpdateAppDialog extends DialogCommon {
	private int width;

	public UpdateAppDialog(final Context context, String info, final String url,
			String versionName, int width) {
		super(context);
		this.width = width;
		setMessage("发现新版本 " + versionName + "\n" + info).setDialogClick("更新", "取消",
				new DialogClick() {
					@Override
					public void okClick(DialogCommon dialog) {
						context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
						dialog.dismiss();
					}

					@Override
					public void cancelClick(DialogCommon dialog) {
						dialog.dismiss();
					}
				});
	}

	@Override
	public void show() {
		super.show();
		// The width is applied after super.show, once the dialog window exists in its shown state.
		getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
	}
}
