/*
 * Checks the phone field after every edit and switches the next button's background to match. The
 * number is stored on the activity only when it passes the check.
 */
package com.belvara.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.belvara.belvara.R;

class PhoneNumberTextWatcher implements TextWatcher {
    final RegisterActivity activity;
    private CharSequence lastText;

    PhoneNumberTextWatcher(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Kept so that afterTextChanged can check the length, because onTextChanged runs before it
        // for each edit.
        lastText = s;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Valid means exactly 11 characters and accepted by the activity's isPhoneNumber. For
        // example, a 10-digit entry takes the else branch and clears phoneValid.
        if (lastText.length() == 11 && activity.isPhoneNumber(String.valueOf(activity.phoneInput.getText()))) {
            activity.phoneValid = true;
            activity.nextButton.setBackgroundResource(R.drawable.register_selector);
            activity.phoneNumber = activity.phoneInput.getText().toString();
        } else {
            // phoneNumber keeps its last valid value in this branch.
            activity.phoneValid = false;
            activity.nextButton.setBackgroundResource(R.mipmap.bt_next_nor);
        }
    }
}
