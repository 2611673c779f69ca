/*
 * Constructs a UserInfoWriter with the activity's context and an empty string, then finishes the
 * home activity rather than just closing the dialog.
 */
package com.belvara.activity;

import android.content.DialogInterface;

import com.belvara.order.UserInfoWriter;

class HomeExitDialogListener
  implements DialogInterface.OnClickListener
{
  final HomeActivity activity;

  HomeExitDialogListener(HomeActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    new UserInfoWriter(this.activity.context, "");
    this.activity.finish();
  }
}
