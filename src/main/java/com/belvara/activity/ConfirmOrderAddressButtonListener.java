/*
 * Click handler that starts AddressActivity for a result with request code 1 from the held
 * confirm-order activity, so its outcome returns to that activity under code 1.
 */
package com.belvara.activity;

import android.content.Intent;
import android.view.View;

class ConfirmOrderAddressButtonListener
  implements View.OnClickListener
{
  final ConfirmOrderActivity activity;

  ConfirmOrderAddressButtonListener(ConfirmOrderActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    Intent intent = new Intent(this.activity.context, AddressActivity.class);
    this.activity.startActivityForResult(intent, 1);
  }
}
