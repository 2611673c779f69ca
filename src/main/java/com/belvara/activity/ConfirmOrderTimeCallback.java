package com.belvara.activity;

import com.belvara.utils.ValueCallback;

class ConfirmOrderAddressCallback
  implements ValueCallback
{
  final ConfirmOrderActivity activity;

  ConfirmOrderAddressCallback(ConfirmOrderActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onValueSelected(String value)
  {
    // Keeps the visible label and the stored delivery time equal to the chosen value.
    this.activity.arriveTimeView.setText(value);
    this.activity.deliveryTime = value;
  }
}
