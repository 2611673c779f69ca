/*
 * Handles clicks in the sign-in dialog that ShoppingCartFragment shows to guests at settlement:
 * the sign-in/register button opens SigninActivity and other views are ignored. It uses
 * startActivity, so returning does not reach the fragment's onActivityResult.
 */
package com.belvara.dishes;

import android.content.Intent;
import android.view.View;

import com.belvara.activity.SigninActivity;
import com.belvara.belvara.R;
import com.belvara.utils.ViewCallback;

class SigninDialogListener implements ViewCallback {
	final ShoppingCartFragment owner;

	SigninDialogListener(final ShoppingCartFragment shoppingCartFragment) {
		owner = shoppingCartFragment;
	}

	@Override
	public void onViewClick(final View v) {
		switch (v.getId()) {
		case R.id.button_signin_register: {
			final Intent intent = new Intent(owner.context, SigninActivity.class);
			owner.startActivity(intent);
			break;
		}
		default:
			break;
		}
	}
}
