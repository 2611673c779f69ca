/*
 * Behaves exactly like ConfirmOrderAddressButtonListener: a click starts AddressActivity for a
 * result with request code 1, so results from either listener arrive with the same code.
 */
package com.belvara.activity;

import android.content.Intent;
import android.view.View;

class ConfirmOrderAddressClickListener
  implements View.OnClickListener
{
  final ConfirmOrderActivity activity;

  ConfirmOrderAddressClickListener(ConfirmOrderActivity activity)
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
