/*
 * Only writes the verification request's response to the debug log; nothing on the screen changes.
 */
package com.belvara.activity;

import android.util.Log;

import com.belvara.api.AuthCallback;

class VerifyLogCallback implements AuthCallback {
    final VerifyActivity activity;

    VerifyLogCallback(VerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String response) {
        Log.d("TAG", "Verift" + "\n" + "----" + response);
    }
}
