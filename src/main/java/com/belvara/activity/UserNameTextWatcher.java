package com.belvara.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.belvara.belvara.R;

/**
 * Enables submit only while the nickname field is non-empty.
 */
class UserNameTextWatcher implements TextWatcher {
	private CharSequence text;
	final ModifyUserNameActivity activity;

	UserNameTextWatcher(ModifyUserNameActivity tar) {
		activity = tar;
	}

	@Override
	public void afterTextChanged(Editable paramEditable) {
		// text is set in onTextChanged, which runs before afterTextChanged, so it is never null
		// here.
		if (text.length() != 0) {
		    // canSubmit and the button background must change together.
		    activity.canSubmit = true;
		    activity.submitButton.setBackgroundResource(R.drawable.bt_confirm_selector);
        } else  {
		    activity.canSubmit = false;
		    activity.submitButton.setBackgroundResource(R.mipmap.bt_confirm_m_default);
        }
	}

	@Override
	public void beforeTextChanged(CharSequence paramCharSequence,
			int paramInt1, int paramInt2, int paramInt3) {

	}

	@Override
	public void onTextChanged(CharSequence paramCharSequence, int paramInt1,
			int paramInt2, int paramInt3) {
		text = paramCharSequence;
	}
}
