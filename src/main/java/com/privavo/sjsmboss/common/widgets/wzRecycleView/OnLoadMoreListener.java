/*
 * Callback SwipeToLoadLayout fires when its list is scrolled down to the end.
 */
package com.privavo.sjsmboss.common.widgets.wzRecycleView;

public interface OnLoadMoreListener {
	void onLoadMore();
}
