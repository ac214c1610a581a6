/*
 * ImageView whose plain click is reported as a single tap; setOnSingleTapListener replaces any
 * click listener set before it, and a null listener fails on click.
 */
package com.privavo.sjsmboss.common.widgets.album;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public class MatrixImageView extends ImageView {

	public interface OnSingleTapListener {
		void onSingleTap();
	}

	public MatrixImageView(Context context) {
		super(context);
	}

	public void setOnSingleTapListener(final OnSingleTapListener listener) {
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onSingleTap();
			}
		});
	}
}
