/*
 * Final step of registration or password recovery: it takes a new password twice, checks it, and
 * sends it with the phone number and verification code that arrived in the intent. The intent's
 * tag chooses between UserAuthApi.register and AccountApi.resetPassword. handleSubmitResult turns
 * the server reply into a code and posts it to a Handler that onCreate builds from
 * PasswordSettingsHandler after binding the views.
 */
package com.belvara.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.belvara.api.AccountApi;
import com.belvara.api.UserAuthApi;
import com.belvara.belvara.R;
import com.belvara.utils.PasswordValidator;
import com.belvara.utils.TimedProgressDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class PasswordsettingsActivity extends Activity implements View.OnClickListener {
	private Handler handler;
	String phoneNumber;
	private String verificationCode;
	String mode;
	Context context;
	
	private EditText passwordInput;
	private EditText confirmPasswordInput;
	private ImageButton nextButton;
	private LinearLayout backLayout;
	
	private void bindViews(){
		passwordInput = (EditText)findViewById(R.id.et_password);
		confirmPasswordInput = (EditText)findViewById(R.id.et_confirm_password);
		// Combining the text class with the password variation masks the typed characters.
		passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		confirmPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		nextButton = (ImageButton)findViewById(R.id.ibt_next);
		nextButton.setOnClickListener(this);		
		backLayout = (LinearLayout)findViewById(R.id.img_back_sigmin);
		backLayout.setOnClickListener(this);
	}

	/**
	 * Both "Success" and the no-content-update reply count as success (code 1). A wrong code gives
	 * 2, an existing phone number 3, anything else 0, as does a reply that does not parse.
	 */
	public void handleSubmitResult(String result){
		try {
			JSONObject jsonObject = new JSONObject(result);
			String err  = jsonObject.getString("err");
			String msg = jsonObject.getString("msg");
			
			Log.d("TAG", err);
			Log.d("TAG", msg);
			
			Message message = new Message();
			if(msg.equals("Success")){
				message.what = 1;
			}else if(msg.equals("验证码不正确")){
				message.what = 2;
			}else if(msg.equals("对不起，手机号码已经存在，请换个手机号码再试。")){
				message.what = 3;
			}else if(msg.equals("无内容更新")){
				message.what = 1;
			}
			else{
				message.what = 0;
			}
			handler.sendMessage(message);
		} catch (JSONException e) {
			e.printStackTrace();
			// A reply that does not parse still posts code 0, so it is reported as a failure
			// rather than dropped.
			handler.sendEmptyMessage(0);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back_sigmin:
			finish();
			break;
		case R.id.ibt_next:
			// Both entries are trimmed, so leading or trailing spaces count neither toward the
			// length nor toward a mismatch.
			String password  = String.valueOf(passwordInput.getText()).trim();
			String confirmPassword  = String.valueOf(confirmPasswordInput.getText()).trim();
			if(password!=null && !password.equals("") && confirmPassword!=null && !confirmPassword.equals("")){
				// The checks run in order: empty fields, then length and hasDigitAndLetter, then
				// equality, and each failure shows its own toast. A 7-character entry fails the
				// length test before hasDigitAndLetter is called.
				if(password.length()>=8 && PasswordValidator.hasDigitAndLetter(password)){
					if(password.equals(confirmPassword)){
						// The dialog is created before the request and handed to its callback
						// together with this activity.
						TimedProgressDialog dialog = new TimedProgressDialog(
								context, context.getResources().getString(R.string.being_operation));
						// A tag other than register or retrievepassword sends no request, though
						// the dialog above has still been created.
						if(mode.equals("register")){
							UserAuthApi api = new UserAuthApi();
							api.register(phoneNumber, password, verificationCode, 
									new RegisterResultCallback(this, dialog));
						}else if(mode.equals("retrievepassword")){
							AccountApi api = new AccountApi();
							api.resetPassword(phoneNumber, password, verificationCode, new RetrievePasswordResultCallback(this, dialog));
						}
					}else{
						Toast.makeText(this, R.string.not_the_same, Toast.LENGTH_SHORT).show();
					}	
				}else{
					Toast.makeText(this, R.string.not_ok, Toast.LENGTH_SHORT).show();
				}
			}else{
				Toast.makeText(this, R.string.write_null, Toast.LENGTH_SHORT).show();
			}
			break;
			
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_passwordsettings);
		context = this;
		Intent intent = getIntent();
		phoneNumber = intent.getStringExtra("phoneNumber");
		verificationCode = intent.getStringExtra("verif");
		mode = intent.getStringExtra("tag");
		bindViews();
		handler = new Handler(new PasswordSettingsHandler(this));
	}
}
