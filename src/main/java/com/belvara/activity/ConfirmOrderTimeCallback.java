/*
 * Applies a selected delivery time twice: it is shown in arriveTimeView and kept in deliveryTime
 * for later use by the activity.
 */
package com.belvara.activity;

import com.belvara.utils.ValueCallback;

class ConfirmOrderTimeCallback
  implements ValueCallback
{
  final ConfirmOrderActivity activity;

  ConfirmOrderTimeCallback(ConfirmOrderActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onValueSelected(String value)
  {
    this.activity.arriveTimeView.setText(value);
    this.activity.deliveryTime = value;
  }
}
