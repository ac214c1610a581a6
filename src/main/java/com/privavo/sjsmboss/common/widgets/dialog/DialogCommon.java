/*
 * AlertDialog with a chainable setMessage and one call that wires the positive and negative
 * buttons to a DialogClick, passing this dialog to each callback so the handler can dismiss it.
 */
package com.privavo.sjsmboss.common.widgets.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogCommon extends AlertDialog {

	public interface DialogClick {
		void okClick(DialogCommon dialog);

		void cancelClick(DialogCommon dialog);
	}

	public DialogCommon(Context context) {
		super(context);
	}

	public DialogCommon setMessage(String message) {
		super.setMessage(message);
		return this;
	}

	public DialogCommon setDialogClick(String ok, String cancel, final DialogClick click) {
		// Buttons have to be set before the dialog is first shown to appear.
		setButton(BUTTON_POSITIVE, ok, new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				click.okClick(DialogCommon.this);
			}
		});
		setButton(BUTTON_NEGATIVE, cancel, new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				click.cancelClick(DialogCommon.this);
			}
		});
		return this;
	}
}
