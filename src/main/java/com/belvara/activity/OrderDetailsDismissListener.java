/*
 * Dialog button that only closes the dialog, leaving the order and the activity's state unchanged.
 */
package com.belvara.activity;

import android.content.DialogInterface;

class OrderDetailsDismissListener implements DialogInterface.OnClickListener {
    final OrderDetailsActivity activity;

    OrderDetailsDismissListener(OrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
