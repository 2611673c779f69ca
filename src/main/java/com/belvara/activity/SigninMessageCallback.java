/*
 * Turns a boolean result into a message on the sign-in activity's handler. Both branches set what
 * to 1, so SigninHandler takes its success path either way.
 */
package com.belvara.activity;

import android.os.Message;

import com.belvara.api.BooleanCallback;

class SigninMessageCallback implements BooleanCallback {
    final SigninActivity activity;
    final Message message;

    SigninMessageCallback(SigninActivity activity, Message message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onResult(boolean result) {
        if (result) {
            message.what = 1;
        } else {
            message.what = 1;
        }
        // The same Message instance is sent, so this callback must fire only once.
        activity.handler.sendMessage(message);
    }
}
