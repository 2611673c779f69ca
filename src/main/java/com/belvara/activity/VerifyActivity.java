/*
 * Verification-code step. onCreate reads the phone number and tag, starts a 60-second countdown
 * and asks UserAuthApi.checkSms for a code. The next button forwards a six-digit code, with the
 * phone and tag, to PasswordsettingsActivity. The resend area starts unclickable; clicking it
 * requests again and restarts the countdown, and onDestroy cancels the countdown.
 */
package com.belvara.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvara.api.UserAuthApi;
import com.belvara.belvara.R;

public class VerifyActivity extends Activity implements View.OnClickListener {
	private ImageButton nextButton;
	private EditText codeInput;
	LinearLayout resendLayout;
	private String phoneNumber;
	private TextView phoneText;
	TextView timeText;
	private String tag;
	private VerifyCountDownTimer countDownTimer;
	private LinearLayout backLayout;

	private void initViews() {
		// Runs before any view is found, because it needs only phoneNumber, which onCreate sets
		// before calling initViews.
		requestVerifyCode();
		phoneText=(TextView)findViewById(R.id.tv_phoneNumber);
		phoneText.setText(phoneNumber);
		timeText=(TextView)findViewById(R.id.textView_time);
		resendLayout=(LinearLayout)findViewById(R.id.ly_sss);
		resendLayout.setOnClickListener(this);
		// Starts unclickable, so no resend can happen right after the first request.
		resendLayout.setClickable(false);
		backLayout=(LinearLayout)findViewById(R.id.img_back_sigmin);
		backLayout.setOnClickListener(this);
		nextButton=(ImageButton)findViewById(R.id.bt_next);
		nextButton.setOnClickListener(this);
		codeInput=(EditText)findViewById(R.id.et_verif);
	}
	private void requestVerifyCode(){
		UserAuthApi authApi=new UserAuthApi();
		authApi.checkSms(phoneNumber, new VerifyLogCallback(this));
	}
	

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.bt_next:
			String code = String.valueOf(codeInput.getText());
			// The code is checked only for length here, and the length test also rejects an empty
			// string: "12345" is refused, "123456" is passed on as "verif".
			if(code != null && !code.equals("")&&code.length()==6){
				Intent intent = new Intent(this,
						PasswordsettingsActivity.class);
				intent.putExtra("phoneNumber", phoneNumber);
				intent.putExtra("verif", code);
				intent.putExtra("tag",tag);
				startActivity(intent);
				// Finishing removes this step from the back stack, so back from the password
				// screen skips it.
				this.finish();
			}else{
				Toast.makeText(this, R.string.verif_error, Toast.LENGTH_SHORT).show();
			}
			
			break;
		case R.id.img_back_sigmin:
			this.finish();
			break;
		case R.id.ly_sss:
			// A resend issues a fresh checkSms call and restarts the full 60-second countdown.
			requestVerifyCode();
			Toast.makeText(this, R.string.verif_prompt, Toast.LENGTH_SHORT).show();
			countDownTimer.start();
			break;
		}

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_verify);
		// Created before initViews: 60,000 ms in 1,000 ms ticks, which makes 60 ticks per run.
		countDownTimer=new VerifyCountDownTimer(this,60*1000L,1000L);
		Intent intent=getIntent();
		phoneNumber=intent.getStringExtra("phoneNumber");
		tag=intent.getStringExtra("tag");
		initViews();
		countDownTimer.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The countdown would otherwise go on updating this closed screen.
		countDownTimer.cancel();
	}

}
