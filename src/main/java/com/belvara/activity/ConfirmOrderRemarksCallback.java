package com.belvara.activity;

import com.belvara.utils.ValueCallback;

class ConfirmOrderFieldCallback
  implements ValueCallback
{
  final ConfirmOrderActivity activity;

  ConfirmOrderFieldCallback(ConfirmOrderActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onValueSelected(String value)
  {
    // The chosen value replaces any earlier remarks; nothing on screen changes.
    this.activity.remarks = value;
  }
}
