/*
 * Callback SwipeToLoadLayout fires when the user pulls down to refresh.
 */
package com.privavo.sjsmboss.common.widgets.wzRecycleView;

public interface OnRefreshListener {
	void onRefresh();
}
