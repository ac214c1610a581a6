/*
 * Fetches images from URLs: saveImageToSD copies the raw bytes into a file, and loadImage decodes
 * a bitmap on a new thread and posts it to the view.
 */
package com.privavo.sjsmboss.common.widgets.album;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class ImageUtils {

	public static void saveImageToSD(Context context, String filePath, String url, String name)
			throws IOException {
		File file = new File(filePath);
		// filePath needs a parent folder, since getParentFile returns null for a bare name.
		file.getParentFile().mkdirs();
		InputStream in = new URL(url).openStream();
		OutputStream out = new FileOutputStream(file);
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		in.close();
		out.close();
	}

	/** 后台下载图片，在界面线程显示 */
	public static void loadImage(final ImageView view, final String url) {
		new Thread() {
			@Override
			public void run() {
				try {
					InputStream in = new URL(url).openStream();
					// decodeStream returns null for undecodable data, which then clears the view's
					// image.
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					// Views may only be touched on their UI thread, hence the post.
					view.post(new Runnable() {
						@Override
						public void run() {
							view.setImageBitmap(bitmap);
						}
					});
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
}
