/*
 * SwipeRefreshLayout that passes pull-down refreshes to this package's OnRefreshListener and
 * watches its swipe_target RecyclerView to report load-more.
 */
package com.privavo.sjsmboss.common.widgets.wzRecycleView;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.privavo.sjsmboss.R;

/** 下拉刷新，swipe_target滑到底部时加载更多 */
public class SwipeToLoadLayout extends SwipeRefreshLayout {

	public SwipeToLoadLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 父类也有OnRefreshListener */
	public void setOnRefreshListener(
			final com.privavo.sjsmboss.common.widgets.wzRecycleView.OnRefreshListener listener) {
		super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The spinner is stopped before the listener runs, so the listener need not stop
				// it when its reload finishes.
				setRefreshing(false);
				listener.onRefresh();
			}
		});
	}

	/**
	 * Needs a RecyclerView with id swipe_target already inflated inside this layout.
	 */
	public void setOnLoadMoreListener(final OnLoadMoreListener listener) {
		((RecyclerView) findViewById(R.id.swipe_target))
				.addOnScrollListener(new RecyclerView.OnScrollListener() {
					@Override
					public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
						// Fires on every downward scroll event that ends at the bottom, so it can
						// repeat before a page arrives.
						if (dy > 0 && !recyclerView.canScrollVertically(1)) {
							listener.onLoadMore();
						}
					}
				});
	}
}
