/*
 * Shows one full-screen ImageView titled with the id extra and loads the image from the code
 * extra's URL in the background.
 */
package com.privavo.sjsmboss.module.main;

import android.os.Bundle;
import android.widget.ImageView;

import com.privavo.sjsmboss.common.base.BaseActivity;
import com.privavo.sjsmboss.common.widgets.album.ImageUtils;

/** 管理员二维码 */
public class WaterCode extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView iv_code = new ImageView(this);
		setContentView(iv_code);
		setTitle(getIntent().getStringExtra("id"));
		ImageUtils.loadImage(iv_code, getIntent().getStringExtra("code"));
	}
}
