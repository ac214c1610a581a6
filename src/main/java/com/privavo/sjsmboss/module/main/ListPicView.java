/*
 * Full-screen viewer for server images passed as a comma-separated "pics" extra, with an option to
 * save the current image. The string is split, and each part is prefixed with
 * NetworkConstants.IMG_SERVE into a LocalFile. The pager opens at the 1-based "position" extra.
 * pageChangeListener keeps positionItem and the "n/total" counter in step with the page on screen.
 * The save button uses positionItem to pick its entry from pictures, which lines up with listPic
 * index by index; the save runs on a worker thread and reports back through toast.
 */
package com.privavo.sjsmboss.module.main;

import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.privavo.sjsmboss.R;
import com.privavo.sjsmboss.common.base.App;
import com.privavo.sjsmboss.common.base.BaseActivity;
import com.privavo.sjsmboss.common.data.mode.NetworkConstants;
import com.privavo.sjsmboss.common.utils.FileUtil;
import com.privavo.sjsmboss.common.utils.T;
import com.privavo.sjsmboss.common.widgets.album.ImageUtils;
import com.privavo.sjsmboss.common.widgets.album.LocalImageHelper;
import com.privavo.sjsmboss.common.widgets.album.MatrixImageView;
import com.privavo.sjsmboss.common.widgets.album.TheSunAlbumViewPager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ListPicView extends BaseActivity implements View.OnClickListener,
		MatrixImageView.OnSingleTapListener {
	/**
	 * 顶部
	 */
	ImageView mBackView;
	TextView mCountView;
	View mHeaderBar;
	ImageView delete;
	TheSunAlbumViewPager viewpager;
	public static  ListPicView instance;
	/**
	 * 数据
	 */

	List<LocalImageHelper.LocalFile> pictures = new ArrayList<LocalImageHelper.LocalFile>();
	TextView save;
	View pagerContainer;
	/**
	 * Fixed-size list view over contextPics once initView runs; its order defines the page
	 * indexes.
	 */
	private List<String> listPic = new ArrayList<String>();
	private String[] contextPics;// 包含的图片地址

	int positionItem;
	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {

			// positionItem is read by the save button to choose which picture to store.
			positionItem = position;
			if (viewpager.getAdapter() != null) {
				// The counter is 1-based: page index 0 of a 5-image adapter shows "1/5", and
				// without an adapter it falls back to "0/0".
				String text = (position + 1) + "/"
						+ viewpager.getAdapter().getCount();
				mCountView.setText(text);
			} else {
				mCountView.setText("0/0");
			}

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.album_detail);
		App.getInstance().pushOneActivity(ListPicView.this);
		initView();
		initData();
	}

	private void initView() {
		instance = this;
		// The "pics" extra must be present, since split is called on it directly; each
		// comma-separated part becomes one page.
		contextPics = convertStrToArray(this.getIntent().getStringExtra("pics"));
		listPic = Arrays.asList(contextPics);
		viewpager = (TheSunAlbumViewPager) findViewById(R.id.albumviewpager);
		mBackView = (ImageView) findViewById(R.id.header_bar_photo_back);
		mCountView = (TextView) findViewById(R.id.header_bar_photo_count);
		mHeaderBar = findViewById(R.id.album_item_header_bar);
		delete = (ImageView) findViewById(R.id.header_bar_photo_delete);
		save = (TextView) findViewById(R.id.header_save);
		pagerContainer = findViewById(R.id.pagerview);
		

		delete.setVisibility(View.GONE);

		save.setVisibility(View.VISIBLE);

		mHeaderBar.setBackgroundResource(R.color.white);

		save.setOnClickListener(ListPicView.this);

		mBackView.setOnClickListener(ListPicView.this);
		mCountView.setOnClickListener(ListPicView.this);
		viewpager.setOnPageChangeListener(pageChangeListener);
	}

	public static String[] convertStrToArray(String str) {
		// String.split drops trailing empty strings, so "x.jpg,y.jpg," yields two entries, while
		// "x.jpg,,y.jpg" keeps an empty middle entry as a third page.
		String[] strArray = str.split(","); // 拆分字符为"," ,然后把结果交给数组strArray
		return strArray;
	}

	private void initData() {
		for (int i = 0; i < listPic.size(); i++) {
			try {
				LocalImageHelper.LocalFile localFile = new LocalImageHelper.LocalFile();
				// Path, original and thumbnail all get the same IMG_SERVE-prefixed URL; the save
				// action later reads only getPath.
				localFile.setPath(NetworkConstants.IMG_SERVE + listPic.get(i));

				localFile
						.setOriginalUri(NetworkConstants.IMG_SERVE + listPic.get(i));
				localFile
						.setThumbnailUri(NetworkConstants.IMG_SERVE + listPic.get(i));

				pictures.add(localFile);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		pagerContainer.setVisibility(View.VISIBLE);
		// The pager adapter receives the raw relative paths in listPic, not the prefixed URLs held
		// in pictures.
		viewpager.setAdapter(viewpager.new LocalViewPagerAdapter(listPic));
		viewpager
				.setCurrentItem(this.getIntent().getIntExtra("position", 0) - 1);
		mCountView.setText(this.getIntent().getIntExtra("position", 0) + "/"
				+ listPic.size());

		// Opening animation: zooms in from 90% and fades in from 10% opacity over 200 ms.
		AnimationSet animationSet = new AnimationSet(true);
		ScaleAnimation animation = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f,
				pagerContainer.getWidth() / 2, pagerContainer.getHeight() / 2);
		animation.setDuration(200);
		animationSet.addAnimation(animation);
		AlphaAnimation animation2 = new AlphaAnimation(0.1f, 1f);
		animation2.setDuration(200);
		animationSet.addAnimation(animation2);
		pagerContainer.startAnimation(animationSet);

	}

	/**
	 * 保存图片的路径，放在SD卡上
	 */
	String folder = "";
	/**
	 * 保存图片的图片名
	 */
	String imageName = "";

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.header_save:
			folder = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/hongbao/Community/save/";// 图片保存的地址

			// File.getName keeps only the last path segment of the URL, so ".../up/abc.jpg" gives
			// "abc.jpg" and images with the same file name in different folders map to one saved
			// file.
			imageName = new File(pictures.get(positionItem).getPath()).getName();// 图片名字

			// An existing file with that name counts as already saved, so no download is started.
			if (FileUtil.checkFileExist(folder + imageName)) {

				T.showLong(ListPicView.this, "已保存");
			} else {
				// The save runs on a background thread so file and network I/O stay off the UI thread.
				new Thread() {
					public void run() {
						super.run();
						try {
							// The worker reads folder, imageName and positionItem when it runs,
							// not when the tap happened.
							ImageUtils.saveImageToSD(ListPicView.this, folder
									+ imageName, pictures.get(positionItem)
									.getPath(), imageName);
							toast("保存成功！");
						} catch (IOException e) {
							e.printStackTrace();
							toast("保存失败");
						}
					};
				}.start();
			}

			break;
		case R.id.header_bar_photo_back:
		case R.id.header_bar_photo_count:
			finish();

			break;

		default:
			break;
		}
	}

	private void toast(final String message) {
		// Toasts must be shown on the UI thread, so messages from the save thread are posted
		// through runOnUiThread.
		runOnUiThread(new Runnable() {
			public void run() {
				T.showLong(ListPicView.this, message);
			}
		});
	}

	@Override
	public void onSingleTap() {
		// Hides the pager and plays the reverse of the opening animation (shrink to 90%, fade out,
		// 200 ms); the activity itself stays open.
		pagerContainer.setVisibility(View.GONE);
		AnimationSet animationSet = new AnimationSet(true);
		ScaleAnimation animation = new ScaleAnimation(1f, .9f, 1f, .9f,
				pagerContainer.getWidth() / 2, pagerContainer.getHeight() / 2);
		animation.setDuration(200);
		animationSet.addAnimation(animation);
		AlphaAnimation animation2 = new AlphaAnimation(1f, 0f);
		animation2.setDuration(200);
		animationSet.addAnimation(animation2);
		pagerContainer.startAnimation(animationSet);
	}

}
