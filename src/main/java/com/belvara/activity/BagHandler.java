/*
 * Applies balance lookup results on the handler's thread. Depending on the code, it shows a
 * failure toast, shows the stored money text, or sends the user to sign-in and closes this screen.
 */
package com.belvara.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class BagHandler implements Handler.Callback {
    final BagActivity activity;

    BagHandler(BagActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Every handled code sets needsRefresh, so the activity is flagged whatever the
            // outcome.
            case 0:
                Toast.makeText(activity.context, "获取余额失败！", Toast.LENGTH_SHORT).show();
                activity.needsRefresh = true;
                break;
            case 1:
                // activity.money must already be set before code 1 is sent, since it is displayed
                // as is.
                activity.moneyText.setText(activity.money);
                activity.needsRefresh = true;
                break;
            case 2:
                activity.needsRefresh = true;
                Intent intent = new Intent(activity.context, SigninActivity.class);
                activity.startActivity(intent);
                activity.finish();
                break;
        }
        return false;
    }
}
