/*
 * Opens the activity's directory popup as a drop-down under its anchor view, then tells the
 * activity that the popup is showing.
 */
package com.belvara.activity;

import android.view.View;

import com.belvara.belvara.R;

class ImageloaderPopupClickListener implements View.OnClickListener {
	final ImageloaderActivity activity;

	ImageloaderPopupClickListener(ImageloaderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The animation style has to be set before showAsDropDown, because a PopupWindow applies
		// it only when it is next shown.
		activity.directoryPopup.setAnimationStyle(R.style.dir_popuwindow_anim);
		activity.directoryPopup.showAsDropDown(activity.popupAnchor, 0, 0);
		activity.onPopupShown();
	}
}
