package com.belvara.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvara.belvara.R;

/**
 * Phone number entry for registration ("tag" = "register") and password retrieval
 * ("retrievepassword"). A valid number goes on to VerifyActivity with the same tag.
 */
public class RegisterActivity extends Activity implements View.OnClickListener {
	private LinearLayout backLayout;
	private TextView titleText;
	EditText phoneInput;
	Button nextButton;
	// set by PhoneNumberTextWatcher
	boolean phoneValid = false;
	String phoneNumber;
	private String tag;

	/**
	 * A mainland mobile number: 1, then 3 to 9, then 9 more digits.
	 */
	boolean isPhoneNumber(String number) {
		return number.matches("1[3-9][0-9]{9}");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backLayout:
			finish();
			break;
		case R.id.nextButton:
			if (phoneValid) {
				Intent intent = new Intent(this, VerifyActivity.class);
				intent.putExtra("phoneNumber", phoneNumber);
				intent.putExtra("tag", tag);
				startActivity(intent);
				// PasswordSettingsHandler opens a new one when it sends the user back.
				finish();
			} else {
				Toast.makeText(this, R.string.err_phone_number, Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		tag = getIntent().getStringExtra("tag");
		backLayout = (LinearLayout) findViewById(R.id.backLayout);
		titleText = (TextView) findViewById(R.id.titleText);
		phoneInput = (EditText) findViewById(R.id.phoneInput);
		nextButton = (Button) findViewById(R.id.nextButton);
		if ("retrievepassword".equals(tag)) {
			titleText.setText("找回密码");
		} else {
			titleText.setText("注册");
		}
		phoneInput.addTextChangedListener(new PhoneNumberTextWatcher(this));
		backLayout.setOnClickListener(this);
		nextButton.setOnClickListener(this);
	}
}
