/*
 * Adapts OrderCallback to the confirm-order screen by forwarding each string result unchanged to
 * handleSubmitResponse.
 */
package com.belvara.activity;

import com.belvara.api.OrderCallback;

class ConfirmOrderSubmitCallback
  implements OrderCallback
{
  final ConfirmOrderActivity activity;

  ConfirmOrderSubmitCallback(ConfirmOrderActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onStringResult(String result)
  {
    this.activity.handleSubmitResponse(result);
  }
}
