/*
 * Stores each selected value in the confirm-order activity's remarks field, replacing any earlier
 * choice; no view is updated.
 */
package com.belvara.activity;

import com.belvara.utils.ValueCallback;

class ConfirmOrderRemarksCallback
  implements ValueCallback
{
  final ConfirmOrderActivity activity;

  ConfirmOrderRemarksCallback(ConfirmOrderActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onValueSelected(String value)
  {
    this.activity.remarks = value;
  }
}
