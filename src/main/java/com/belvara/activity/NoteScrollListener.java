package com.belvara.activity;

import android.widget.AbsListView;

/**
 * Remembers the scroll position for NoteHandler to restore after a reload.
 */
class NoteScrollListener implements AbsListView.OnScrollListener {
	final NoteActivity activity;

	NoteScrollListener(NoteActivity tar) {
		activity = tar;
	}

	@Override
	public void onScroll(AbsListView paramAbsListView, int paramInt1,
			int paramInt2, int paramInt3) {
	}

	@Override
	public void onScrollStateChanged(AbsListView paramAbsListView, int paramInt) {
		// 滚动停止时记录当前位置
		if (paramInt == 0) {
			activity.page = activity.orderList.getFirstVisiblePosition();
		}
	}
}
