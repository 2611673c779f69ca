/*
 * Constructs a UserInfoWriter with an empty string and then dismisses the dialog; unlike
 * HomeExitDialogListener, the home activity stays open.
 */
package com.belvara.activity;

import android.content.DialogInterface;

import com.belvara.order.UserInfoWriter;

class HomeCancelDialogListener
  implements DialogInterface.OnClickListener
{
  final HomeActivity activity;

  HomeCancelDialogListener(HomeActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    new UserInfoWriter(this.activity, "");
    dialog.dismiss();
  }
}
