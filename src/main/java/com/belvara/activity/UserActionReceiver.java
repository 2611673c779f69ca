/*
 * Reloads the user screen's avatar when an intent with the action string "ACTION" arrives; intents
 * with any other action are ignored.
 */
package com.belvara.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class UserActionReceiver extends BroadcastReceiver {
    final UserActivity activity;

    UserActionReceiver(UserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Comparing from the literal side means a null action does not throw.
        if ("ACTION".equals(action)) {
            activity.loadAvatar();
        }
    }
}
