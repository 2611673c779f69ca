package com.belvara.utils;

import android.view.View;

/**
 * Callback interface that hands a clicked View to its implementer.
 */
public interface ViewCallback {
	public void onViewClick(View v);
}
