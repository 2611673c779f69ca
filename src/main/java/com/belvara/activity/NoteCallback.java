/*
 * Passes the order-list result string to the note screen's handleResult.
 */
package com.belvara.activity;

import com.belvara.api.RepastCallback;

class NoteCallback implements RepastCallback {
	final NoteActivity activity;

	NoteCallback(NoteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String result) {
		activity.handleResult(result);
	}
}
