/*
 * Saves the list's first visible row in activity.page each time scrolling comes to rest, and
 * NoteHandler reselects from that value after a reload. onScroll does nothing.
 */
package com.belvara.activity;

import android.widget.AbsListView;

class NoteScrollListener implements AbsListView.OnScrollListener {
	final NoteActivity activity;

	NoteScrollListener(NoteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 滚动停止时记录当前位置
		if (scrollState == SCROLL_STATE_IDLE) {
			activity.page = activity.orderList.getFirstVisiblePosition();
		}
	}
}
