/*
 * Turns the nickname submit button on or off as the field changes: non-empty text sets canSubmit
 * and the active background, and empty text clears canSubmit and shows the default image.
 */
package com.belvara.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.belvara.belvara.R;

class UserNameTextWatcher implements TextWatcher {
	private CharSequence text;
	final ModifyUserNameActivity activity;

	UserNameTextWatcher(ModifyUserNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Relies on text having been set by onTextChanged, which Android calls before
		// afterTextChanged for the same edit.
		if (text.length() != 0) {
		    activity.canSubmit = true;
		    activity.submitButton.setBackgroundResource(R.drawable.bt_confirm_selector);
        } else  {
		    activity.canSubmit = false;
		    activity.submitButton.setBackgroundResource(R.mipmap.bt_confirm_m_default);
        }
	}

	@Override
	public void beforeTextChanged(CharSequence s,
			int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start,
			int before, int count) {
		// Keeps the latest full text for afterTextChanged to test.
		text = s;
	}
}
