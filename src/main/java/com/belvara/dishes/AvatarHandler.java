/*
 * Handles main-thread message 1 for PersonalFragment by reloading the account's avatar from <files
 * dir>/<account>.png into the header icon. When decoding yields null, it shows the default pic_tx
 * image instead. Returning false lets the Handler's own handleMessage run too.
 */
package com.belvara.dishes;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.belvara.belvara.R;

class AvatarHandler implements Handler.Callback {
	final PersonalFragment owner;

	AvatarHandler(final PersonalFragment personalFragment) {
		owner = personalFragment;
	}

	@Override
	public boolean handleMessage(final Message msg) {
		switch (msg.what) {
		case 1:
			final Bitmap avatar = BitmapFactory.decodeFile(owner.context.getFilesDir() + "/" + owner.loginHelper.getAccount() + ".png");
			if (avatar == null) {
				owner.userIcon.setImageResource(R.mipmap.pic_tx);
			} else {
				owner.userIcon.setImageBitmap(avatar);
			}
			break;
		default:
			break;
		}
		return false;
	}
}
