package com.belvara.activity;

import com.belvara.api.OrderCallback;

class ConfirmOrderTextCallback
  implements OrderCallback
{
  final ConfirmOrderActivity activity;

  ConfirmOrderTextCallback(ConfirmOrderActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onStringResult(String result)
  {
    // Hands the raw submit response string to the activity unchanged.
    this.activity.handleSubmitResponse(result);
  }
}
