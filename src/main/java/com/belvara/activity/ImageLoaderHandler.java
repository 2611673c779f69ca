/*
 * Handler built with no Looper argument, so it runs on the thread that created it.
 */
package com.belvara.activity;

import android.os.Handler;
import android.os.Message;

class ImageLoaderHandler extends Handler
{
  final ImageloaderActivity activity;

  ImageLoaderHandler(ImageloaderActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg)
  {
    // Only what value 272 is acted on: it hides both loading indicators and then shows the images.
    if (msg.what == 272)
    {
      this.activity.loadingPopup.dismiss();
      this.activity.hideLoading();
      this.activity.showImages();
    }
  }
}
