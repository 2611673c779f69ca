/*
 * Handles messages for the confirm-order screen and chooses by msg.what: 0 reports a load failure,
 * 1 fills the contact and address views from the message bundle, 2 sends the user to sign-in, and
 * 3 to 5 end an order attempt. Cases 3 to 5 each clear the cart, open NoteActivity, set RESULT_OK
 * and finish, but only case 3 also starts the order-status service. Any other value is ignored.
 */
package com.belvara.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.belvara.belvara.R;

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
			// Unlike cases 2 to 5, this branch leaves the activity open and only reports the
			// failure.
			Toast.makeText(this.activity.context, R.string.obtain_err, Toast.LENGTH_SHORT).show();
			this.activity.loadingDialog.dismiss();
			break;

		// contact and address data received
		case 1:
			Bundle b = msg.getData();
			// Bundle.getInt yields 0 when the key is absent, so a missing gender takes the else
			// branch below.
			int gender = b.getInt("gender");
			String name = b.getString("linkman_name");
			String phone = b.getString("linkman_phone");
			b.getString("address");
			String detailedAddress = b.getString("detailed_address");
			this.activity.linkmanNameView.setText(name);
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
			Toast.makeText(this.activity.context, R.string.obtain_err_ligon, Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(this.activity.context, SigninActivity.class);
			this.activity.startActivity(intent);
			this.activity.finish();
			break;
		// order placed
		case 3:
			Toast.makeText(this.activity.context, "下单成功!", Toast.LENGTH_SHORT).show();
			this.activity.cart.clearShoppingCart();
			// The service is named by its action string, and setPackage makes the intent explicit,
			// which Android requires for startService from API 21 on.
			Intent serviceIntent = new Intent("com.belvara.services.OrderStatuService");
			serviceIntent.setPackage("com.belvara.belvara");
			this.activity.startService(serviceIntent);
			this.activity.loadingDialog.dismiss();
			Intent noteIntent = new Intent(this.activity.context, NoteActivity.class);
			this.activity.startActivity(noteIntent);
			// The caller sees RESULT_OK even for balance and address failures.
			this.activity.setResult(Activity.RESULT_OK);
			this.activity.finish();
			break;
		// insufficient balance
		case 4:
			// Balance failure follows the same exit path as success, apart from the toast and the
			// missing service start.
			this.activity.loadingDialog.dismiss();
			Toast.makeText(this.activity.context, "账户余额不足!", Toast.LENGTH_SHORT).show();
			this.activity.cart.clearShoppingCart();
			Intent lowBalanceIntent = new Intent(this.activity.context, NoteActivity.class);
			this.activity.startActivity(lowBalanceIntent);
			this.activity.setResult(Activity.RESULT_OK);
			this.activity.finish();
			break;
		// no delivery address yet
		case 5:
			this.activity.loadingDialog.dismiss();
			Toast.makeText(this.activity.context, "请先添加收货地址!", Toast.LENGTH_SHORT).show();
			this.activity.cart.clearShoppingCart();
			Intent noAddressIntent = new Intent(this.activity.context, NoteActivity.class);
			this.activity.startActivity(noAddressIntent);
			this.activity.setResult(Activity.RESULT_OK);
			this.activity.finish();
			break;
		default:
			break;
		}
		// Returning false lets the owning Handler run its own handleMessage after this callback as
		// well.
		return false;
	}
}
