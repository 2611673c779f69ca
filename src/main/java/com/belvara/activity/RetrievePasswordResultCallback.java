/*
 * Handles the password-retrieval response by logging it, passing it to the activity's
 * handleSubmitResult, and then dismissing the progress dialog.
 */
package com.belvara.activity;

import android.util.Log;

import com.belvara.api.AccountCallback;
import com.belvara.utils.TimedProgressDialog;

class RetrievePasswordResultCallback implements AccountCallback {
    final PasswordsettingsActivity activity;
    final TimedProgressDialog loader;

    RetrievePasswordResultCallback(PasswordsettingsActivity activity, TimedProgressDialog loader) {
        this.activity = activity;
        this.loader = loader;
    }

    @Override
    public void onResult(String response) {
        // Unlike the register path, there is no empty check, so any response, even null, is
        // forwarded.
        Log.d("TAG", "retrievepassword" + response);
        activity.handleSubmitResult(response);
        loader.dismiss();
    }
}
