/*
 * Confirms an image crop: a non-null cropped bitmap is uploaded through the activity's
 * avatarUploader along with bitmapHeight.
 */
package com.belvara.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.belvara.belvara.R;

class CropConfirmClickListener
  implements View.OnClickListener
{
  final ImageCutOutActivity activity;

  CropConfirmClickListener(ImageCutOutActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    Bitmap cropImage = this.activity.cropImageView.getCropImage();
    // When getCropImage returns null nothing is uploaded and a short toast is shown instead.
    if (cropImage != null)
    {
      this.activity.avatarUploader.uploadBitmap(this.activity.context, cropImage, this.activity.bitmapHeight);
      return;
    }
    Toast.makeText(this.activity.context, R.string.box_border, Toast.LENGTH_SHORT).show();
  }
}
