/*
 * Dialog confirm button that asks the activity to send the cancellation request, then closes the
 * dialog. The clicked button index is ignored.
 */
package com.belvara.activity;

import android.content.DialogInterface;

class OrderDetailsConfirmClickListener implements DialogInterface.OnClickListener {
    final OrderDetailsActivity activity;

    OrderDetailsConfirmClickListener(OrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.requestCancelOrder();
        dialog.dismiss();
    }
}
