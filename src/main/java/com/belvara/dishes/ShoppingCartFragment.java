/*
 * Shows the shopping cart list from LocalDatabase with its running total and a settlement button.
 * The adapter reports changes through CartTotalListener, which calls updateTotal. updateTotal sums
 * number times price and posts message 0, and TotalHandler then writes total into totalText on the
 * main thread. Settlement shows a toast for an empty cart, a sign-in dialog for a guest, and
 * ConfirmOrderActivity for a signed-in user, whose RESULT_OK reloads the list and total.
 */
package com.belvara.dishes;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvara.adapter.ShoppingCartAdapter;
import com.belvara.activity.ConfirmOrderActivity;
import com.belvara.cart.LocalDatabase;
import com.belvara.belvara.R;
import com.belvara.model.CartItem;
import com.belvara.order.UserInfoReader;
import com.belvara.utils.RegisterDialog;

import java.util.List;

/**
 * 购物车Fragment
 */
public class ShoppingCartFragment extends Fragment implements View.OnClickListener {

	private ListView cartListView;
	private ShoppingCartAdapter cartAdapter = null;
	private ImageButton settlementButton;
	private View rootView;
	private LocalDatabase cartManager;
	Context context;
	/**
	 * The last sum computed by updateTotal. It is shared with TotalHandler and sent as the
	 * "totals" extra at settlement.
	 */
	float total;
	TextView totalText;
	private Handler handler;

	private void initViews() {
		cartListView = (ListView) rootView.findViewById(R.id.shopping_cart_listview);
		settlementButton = (ImageButton) rootView.findViewById(R.id.shopping_cart_settlement);
		settlementButton.setOnClickListener(this);
		totalText = (TextView) rootView.findViewById(R.id.tv_totals);
	}

	private void loadCartItems() {
		final List<CartItem> cartList = cartManager.getCartItems();
		// Each call builds a new adapter over a fresh query, so the list reflects the database as
		// it is now.
		cartAdapter = new ShoppingCartAdapter(context, cartList, new CartTotalListener(this));
		cartListView.setAdapter(cartAdapter);
	}

	final void updateTotal() {
		this.total = 0;
		final List<CartItem> cartList = cartManager.getCartItems();
		if (cartList.size() > 0) {
			float unitPrice = 0.00f;
			for (int i = 0; i < cartList.size(); i++) {
				try {
					final String price = cartList.get(i).getPrice();
					unitPrice = Float.parseFloat(price);
				} catch (final NumberFormatException nfe) {
					// A price that does not parse counts as 0, not as the previous item's.
					unitPrice = 0.00f;
				}
				// Example: prices "12.5" ×2 and "3" ×1 give 28.0, which TotalHandler shows as
				// "28.0元".
				this.total += cartList.get(i).getNumber() * unitPrice;
			}
		} else {
			totalText.setText("0.00元");
		}
		// The text is set through the handler, so it changes only after the current call returns;
		// handler must already exist.
		final Message message = new Message();
		message.what = 0;
		handler.sendMessage(message);
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			loadCartItems();
			updateTotal();
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.shopping_cart_settlement:
			final List<CartItem> cartList = cartManager.getCartItems();
			final UserInfoReader loginHelper = new UserInfoReader(context);
			if (cartList.size() > 0) {
				if (loginHelper.isGuest()) {
					final RegisterDialog alert = new RegisterDialog(context, new SigninDialogListener(this), R.style.noSininDialog,
							R.layout.signin_register_dialog);
					alert.show();
				} else {
					final Intent intent = new Intent(context, ConfirmOrderActivity.class);
					// Carries the total from the last updateTotal, which the adapter's change
					// callbacks keep current.
					intent.putExtra("totals", total);
					startActivityForResult(intent, 1);
				}
			} else {
				Toast.makeText(getActivity().getApplicationContext(), "购物车空空如也,快去添加吧!", Toast.LENGTH_LONG).show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_shoppingcart, container, false);
		context = getActivity();
		cartManager = LocalDatabase.getInstance(context);
		initViews();
		loadCartItems();
		// The handler is created before updateTotal because updateTotal sends to it; the reverse
		// order would throw a NullPointerException.
		handler = new Handler(new TotalHandler(this));
		updateTotal();
		return rootView;
	}

}
