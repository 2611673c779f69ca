/*
 * On sign-out confirmation, deletes the account's PNG file in the app's files directory, clears
 * the stored user info, and finishes with result code 1.
 */
package com.belvara.activity;

import android.content.DialogInterface;

import com.belvara.order.UserInfoWriter;

import java.io.File;

class SignOutConfirmListener implements DialogInterface.OnClickListener {
    final UserActivity activity;

    SignOutConfirmListener(UserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UserInfoWriter writer = new UserInfoWriter(activity.context);
        File file = new File(activity.context.getFilesDir() + "/" + activity.userInfo.getAccount() + ".png");
        // The return value of delete is ignored, so a missing file does not stop sign-out.
        file.delete();
        writer.clearUserInfo();
        // Result code 1 is what the activity that started this screen receives.
        activity.setResult(1);
        activity.finish();
    }
}
