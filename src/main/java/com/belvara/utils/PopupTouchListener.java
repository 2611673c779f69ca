/*
 * Dismisses the directory popup when a touch lands outside it and consumes that event. Any other
 * touch returns false so the popup handles it normally.
 */
package com.belvara.utils;

import android.view.MotionEvent;
import android.view.View;

class PopupTouchListener implements android.view.View.OnTouchListener {
	
	final DirectoryPopupWindow popup ;
	
	PopupTouchListener(DirectoryPopupWindow popupWindow){
		this.popup = popupWindow;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			popup.dismiss();
			return true;
		}
		return false;
	}
}
