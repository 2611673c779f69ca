/*
 * Handles the registration response. A non-null, non-empty string is logged and passed to the
 * activity's handleSubmitResult, and then the progress dialog is dismissed.
 */
package com.belvara.activity;

import android.util.Log;

import com.belvara.api.AuthCallback;
import com.belvara.utils.TimedProgressDialog;

class RegisterResultCallback implements AuthCallback {
    final PasswordsettingsActivity activity;
    final TimedProgressDialog loader;

    RegisterResultCallback(PasswordsettingsActivity activity, TimedProgressDialog loader) {
        this.activity = activity;
        this.loader = loader;
    }

    @Override
    public void onResult(String response) {
        // For a null or empty response nothing runs, so the dialog is not dismissed here.
        boolean result = response != null && !response.equals("");
        if (result) {
            Log.d("TAG", "register" + response);
            activity.handleSubmitResult(response);
            loader.dismiss();
        }
    }
}
