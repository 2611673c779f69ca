/*
 * Routes clicks in the photo choice dialog by view id. The take-photo button opens the camera, the
 * choose-photo button opens the gallery, and any other view does nothing.
 */
package com.belvara.activity;

import android.view.View;

import com.belvara.belvara.R;
import com.belvara.utils.DialogClickListener;

class UserPhotoClickListener implements DialogClickListener {
    final UserActivity activity;

    UserPhotoClickListener(UserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogClick(View view) {
        switch (view.getId()) {
            case R.id.take_photo://拍照
                activity.openCamera();
                break;
            case R.id.id_choose_photo://相册选取
                activity.openGallery();
                break;
        }
    }
}
