/*
 * Adapts RepastCallback to the confirm-order screen: each string result is passed unchanged to
 * handleAddressResponse on the activity this was built with.
 */
package com.belvara.activity;

import com.belvara.api.RepastCallback;

class ConfirmOrderAddressResponseCallback
  implements RepastCallback
{
  final ConfirmOrderActivity activity;

  ConfirmOrderAddressResponseCallback(ConfirmOrderActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onResult(String result)
  {
    this.activity.handleAddressResponse(result);
  }
}
