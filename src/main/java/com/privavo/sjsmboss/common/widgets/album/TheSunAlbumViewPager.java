/*
 * ViewPager whose adapter shows one server image per path, building each page on demand and
 * removing it when the pager drops it.
 */
package com.privavo.sjsmboss.common.widgets.album;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.privavo.sjsmboss.common.data.mode.NetworkConstants;

import java.util.List;

public class TheSunAlbumViewPager extends ViewPager {

	public TheSunAlbumViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 每页一张服务器上的图片，点击交给界面 */
	public class LocalViewPagerAdapter extends PagerAdapter {
		private List<String> paths;

		public LocalViewPagerAdapter(List<String> paths) {
			this.paths = paths;
		}

		@Override
		public int getCount() {
			return paths.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as its key, so identity comparison
			// suffices.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			MatrixImageView imageView = new MatrixImageView(getContext());
			// The hosting activity must implement OnSingleTapListener, or this cast throws.
			imageView.setOnSingleTapListener((MatrixImageView.OnSingleTapListener) getContext());
			// Each path is appended to IMG_SERVE, so b.png loads from the server's img folder.
			ImageUtils.loadImage(imageView, NetworkConstants.IMG_SERVE + paths.get(position));
			container.addView(imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
