/*
 * Handles the outcome of a register or password-retrieval submission on the handler's thread. It
 * picks toasts by the activity's mode and decides which screen comes next. On failure, the user
 * goes back to the registration screen; when code verification fails, back to the verification
 * screen with the phone number. On success or a bad phone number, the screen simply closes.
 */
package com.belvara.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.belvara.belvara.R;

class PasswordSettingsHandler implements Handler.Callback {
    final PasswordsettingsActivity activity;

    PasswordSettingsHandler(PasswordsettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0://失败
                // mode must be non-null here. A value other than the two known modes shows no
                // toast but still navigates.
                if (activity.mode.equals("register")) {
                    Toast.makeText(activity.context, R.string.register_fail, Toast.LENGTH_SHORT).show();
                } else if (activity.mode.equals("retrievepassword")) {
                    Toast.makeText(activity.context, R.string.retrievepassword_fail, Toast.LENGTH_SHORT).show();
                }
                Intent registerIntent = new Intent(activity.context, RegisterActivity.class);
                // Passing mode as the tag keeps the restarted flow in the same register or
                // retrieval mode.
                registerIntent.putExtra("tag", activity.mode);

                activity.startActivity(registerIntent);
                activity.finish();
                break;
            case 1://成功
                if (activity.mode.equals("register")) {
                    Toast.makeText(activity.context, R.string.register_success, Toast.LENGTH_SHORT).show();
                } else if (activity.mode.equals("retrievepassword")) {
                    Toast.makeText(activity.context, R.string.retrievepassword_success, Toast.LENGTH_SHORT).show();
                }
                activity.finish();
                break;
            case 2://重新获取验证码
                Toast.makeText(activity.context, R.string.erify_fail, Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(activity.context, VerifyActivity.class);
                // The verification screen gets both the phone number and the mode, so the retry
                // continues with the same number in the same flow.
                intent.putExtra("phoneNumber", activity.phoneNumber);
                intent.putExtra("tag", activity.mode);

                activity.startActivity(intent);
                activity.finish();
                break;
            case 3://手机号错误
                Toast.makeText(activity.context, R.string.phone_number_err, Toast.LENGTH_SHORT).show();
                activity.finish();
                break;
        }
        return false;
    }
}
