/*
 * Shows the sign-in outcome on the handler's thread. Failure clears the password field for another
 * try, while success returns RESULT_OK and closes the sign-in screen.
 */
package com.belvara.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.belvara.belvara.R;

class SigninHandler implements Handler.Callback {
    final SigninActivity activity;

    SigninHandler(SigninActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                Toast.makeText(activity.context, R.string.signin_fail, Toast.LENGTH_SHORT).show();
                // Only the password field is cleared here.
                activity.passwordInput.setText("");
                break;
            case 1:
                Toast.makeText(activity.context, R.string.signin_success, Toast.LENGTH_SHORT).show();
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                break;
        }
        // Other codes are ignored, and returning false lets the Handler's own handleMessage run.
        return false;
    }
}
