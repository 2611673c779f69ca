/*
 * Dialog button that just closes the dialog without changing anything on the user screen.
 */
package com.belvara.activity;

import android.content.DialogInterface;

class UserDialogDismissListener implements DialogInterface.OnClickListener {
    final UserActivity activity;

    UserDialogDismissListener(UserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
