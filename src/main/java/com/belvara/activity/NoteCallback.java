package com.belvara.activity;

import com.belvara.api.RepastCallback;

/**
 * Forwards the order list reply to the activity.
 */
class NoteCallback implements RepastCallback {
	final NoteActivity activity;

	NoteCallback(NoteActivity tar) {
		activity = tar;
	}

	@Override
	public void onResult(String paramString) {
		activity.handleResult(paramString);
	}
}
