/*
 * A themed dialog showing a caller-chosen layout, whose sign-in button forwards its click to a
 * ViewCallback and then closes the dialog. onCreate sets a transparent window background, then the
 * layout, then finds and hooks up the button. The layout must therefore contain
 * button_signin_register, or setListeners has no button to use.
 */
package com.belvara.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.belvara.belvara.R;

public class RegisterDialog extends Dialog implements View.OnClickListener {

	private ViewCallback listener = null;
	private int layoutId;
	private Context context = null;
	private ImageButton signInButton;

	public RegisterDialog(Context context, ViewCallback listener,
						  int theme, int layoutId) {
		super(context, theme);
		this.context = context;
		this.layoutId = layoutId;
		this.listener = listener;
	}

	private void initViews() {
		signInButton = (ImageButton) findViewById(R.id.button_signin_register);
	}

	private void setListeners() {
		signInButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The callback runs before dismiss, so it still sees the dialog open.
		listener.onViewClick(v);
		dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		setContentView(layoutId);
		initViews();
		setListeners();
	}

}
