/*
 * Closes the progress dialog first, then hands a non-null, non-empty sign-in response to the
 * activity's parseLoginResponse. A null or empty response only closes the dialog.
 */
package com.belvara.activity;

import com.belvara.api.AuthCallback;
import com.belvara.utils.TimedProgressDialog;

class SigninResultCallback implements AuthCallback {
    final SigninActivity activity;
    final TimedProgressDialog loader;

    SigninResultCallback(SigninActivity activity, TimedProgressDialog loader) {
        this.activity = activity;
        this.loader = loader;
    }

    @Override
    public void onResult(String response) {
        loader.dismiss();
        if (response != null && !response.equals("")) {
            activity.parseLoginResponse(response);
        }
    }
}
