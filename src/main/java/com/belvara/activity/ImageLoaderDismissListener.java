/*
 * Restores the window's alpha through the activity whenever the popup is dismissed.
 */
package com.belvara.activity;

import android.widget.PopupWindow;

class ImageLoaderDismissListener
  implements PopupWindow.OnDismissListener
{
  final ImageloaderActivity activity;

  ImageLoaderDismissListener(ImageloaderActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onDismiss()
  {
    this.activity.restoreWindowAlpha();
  }
}
