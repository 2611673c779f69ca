package com.belvara.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.belvara.belvara.R;

/**
 * Runs on the handler's thread and maps msg.what to one outcome of loading the contact or placing
 * an order; unknown codes are ignored.
 */
class ConfirmOrderHandler implements Handler.Callback {
	final ConfirmOrderActivity activity;

	ConfirmOrderHandler(ConfirmOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		// failed to obtain data
		case 0:
			Toast.makeText(this.activity.context, R.string.obtain_err, 0).show();
			this.activity.loadingDialog.dismiss();
			break;

		// contact and address data received
		case 1:
			Bundle b = msg.getData();
			int gender = b.getInt("gender");
			String name = b.getString("linkman_name");
			String phone = b.getString("linkman_phone");
			b.getString("address");
			String detailedAddress = b.getString("detailed_address");
			this.activity.linkmanNameView.setText(name);
			// Only 1 shows the female title; any other value, including a missing key read as 0,
			// shows the male one.
			if (gender == 1) {
				this.activity.genderView.setText("女士");
			} else {
				this.activity.genderView.setText("先生");
			}
			this.activity.linkmanPhoneView.setText(phone);
			this.activity.detailedAddressView.setText(detailedAddress);
			break;

		// sign-in required
		case 2:
			Toast.makeText(this.activity.context, R.string.obtain_err_ligon, 0).show();
			Intent intent = new Intent(this.activity.context, SigninActivity.class);
			this.activity.startActivity(intent);
			// Finishing removes this screen, so backing out of sign-in does not return to it.
			this.activity.finish();
			break;
		// order placed
		case 3:
			Toast.makeText(this.activity.context, "下单成功!", 0).show();
			// Each order outcome below empties the cart before leaving for the note screen.
			this.activity.cart.clearShoppingCart();
			Intent intent_ = new Intent("com.belvara.services.OrderStatuService");
			intent_.setPackage("com.belvara.belvara");
			this.activity.startService(intent_);
			this.activity.loadingDialog.dismiss();
			Intent intent1 = new Intent(this.activity.context, NoteActivity.class);
			this.activity.startActivity(intent1);
			// -1 is Activity.RESULT_OK, so the caller sees success even for balance and address
			// failures.
			this.activity.setResult(-1);
			this.activity.finish();
			break;
		// insufficient balance
		case 4:
			this.activity.loadingDialog.dismiss();
			Toast.makeText(this.activity.context, "账户余额不足!", 0).show();
			this.activity.cart.clearShoppingCart();
			Intent intentNoteActivity = new Intent(this.activity.context, NoteActivity.class);
			this.activity.startActivity(intentNoteActivity);
			this.activity.setResult(-1);
			this.activity.finish();
			break;
		// no delivery address yet
		case 5:
			this.activity.loadingDialog.dismiss();
			Toast.makeText(this.activity.context, "请先添加收货地址!", 0).show();
			this.activity.cart.clearShoppingCart();
			Intent intentNoteActivity1 = new Intent(this.activity.context, NoteActivity.class);
			this.activity.startActivity(intentNoteActivity1);
			this.activity.setResult(-1);
			this.activity.finish();
			break;
		default:
			break;
		}
		// Returning false also lets the Handler's own handleMessage run.
		return false;
	}
}
