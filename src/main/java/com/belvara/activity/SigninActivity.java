/*
 * Signs the user in with a phone number and password, stores the returned session fields, and may
 * fetch the avatar before reporting the result. The sign-in click starts UserAuthApi.login.
 * parseLoginResponse unpacks the nested reply, writes the account fields and token with
 * UserInfoWriter, and passes the outcome to onLoginFinished. That method posts 1 or 0 to a Handler
 * built from SigninHandler, or, when there is an avatar URL, passes the message to the avatar
 * loader's callback. The register and forgot-password links open RegisterActivity with the same
 * tag values that PasswordsettingsActivity tests.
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
import android.widget.TextView;

import com.belvara.api.AvatarLoader;
import com.belvara.api.UserAuthApi;
import com.belvara.belvara.R;
import com.belvara.order.UserInfoWriter;
import com.belvara.utils.TimedProgressDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class SigninActivity extends Activity implements View.OnClickListener {
	Context context;
	Handler handler;
	
	private TextView registerTitleText;
	private EditText phoneNumberInput;
	EditText passwordInput;
	private LinearLayout backLayout;
	private ImageButton signinButton;
	private ImageButton forgetPasswordButton;
	
	private void bindViews(){
		registerTitleText = (TextView)findViewById(R.id.tv_register_title);
		backLayout = (LinearLayout)findViewById(R.id.img_back_sigmin);
		signinButton = (ImageButton)findViewById(R.id.btt_signin);
		phoneNumberInput = (EditText)findViewById(R.id.tv_signin_phone_number);
		passwordInput = (EditText)findViewById(R.id.tv_signin_password);
		passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		forgetPasswordButton = (ImageButton)findViewById(R.id.tv_forget_password);
	}
	

	/**
	 * On failure code 0 goes straight to the handler. On success the message is passed to the
	 * avatar loader's callback when imageUrl is non-empty; with an empty URL code 1 goes straight
	 * to the handler.
	 */
	private void onLoginFinished(boolean success, String imageUrl){
		// The message is created up front so that the same object either goes to the handler now
		// or travels with the avatar loader's callback.
		Message message = new Message();
		if(success){
			if(!imageUrl.equals("")){
				new AvatarLoader(context,imageUrl,new SigninMessageCallback(this, message));
			}else{
				message.what = 1;
				handler.sendMessage(message);
			}
		}else{
			message.what = 0;
			handler.sendMessage(message);
		}
	}
	
	private void setupListeners(){
		registerTitleText.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		signinButton.setOnClickListener(this);	
		forgetPasswordButton.setOnClickListener(this);
	}
	
	/**
	 * Session fields are stored before onLoginFinished runs. A JSON error stores nothing and
	 * reports a failed sign-in.
	 */
	public void parseLoginResponse(String result){
		Log.d("TAG", result);
		try {
			JSONObject jsonObject = new JSONObject(result);
			boolean success = false;
			String userImage = "";
			if(jsonObject.getString("msg").equals("Success")){
				success = true;
				// The result field is itself a JSON string and is parsed again.
				String resultInfo = jsonObject.getString("result");
				JSONObject resultObject = new JSONObject(resultInfo);
				//登录令牌
				String token = resultObject.getString("token");
				//用户信息
				String cmdList = resultObject.getString("cmd_list");
				// Takes the text between the first "[" and the first "]". A cmd_list of
				// [{"value":"..."}] yields the single object {"value":"..."}, whose value is
				// parsed once more to get the account fields.
				String accountInfo = cmdList.substring(cmdList.indexOf("[") + 1,
						cmdList.indexOf("]"));
				String accountValue = new JSONObject(accountInfo).getString("value");
				
				JSONObject accountJson = new JSONObject(accountValue);
				int userid = accountJson.getInt("userid");
				int image_id = accountJson.getInt("image_id");
				int address_id = accountJson.getInt("address_id");
				userImage = accountJson.getString("image_url");
				String account = accountJson.getString("account");
				String nickname = accountJson.getString("nickname");
				
				// All fields, including the token, are written before onLoginFinished runs, so
				// they are stored before any code is posted.
				UserInfoWriter sessionHelper = new UserInfoWriter(context);
				sessionHelper.setUserId(userid);
				sessionHelper.setImageId(image_id);
				sessionHelper.setAddressId(address_id);
				sessionHelper.setImageUrl(userImage);
				sessionHelper.setAccount(account);
				sessionHelper.setNickname(nickname);
				sessionHelper.setToken(token);				
		   }
		   // Runs for both outcomes. When msg is not Success, success stays false and userImage
		   // stays empty, which gives code 0.
		   onLoginFinished(success, userImage);
		} catch (JSONException e) {
			e.printStackTrace();
			onLoginFinished(false, "");
		}
	}
	

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) { 
		case R.id.img_back_sigmin:
			finish();
			break;
		case R.id.tv_register_title:
			Intent registerIntent = new Intent(this, RegisterActivity.class);
			registerIntent.putExtra("tag", "register");
			startActivity(registerIntent);
			break;
		case R.id.btt_signin:
			String phoneNumber = String.valueOf(phoneNumberInput.getText());
			String password = String.valueOf(passwordInput.getText());
			// Empty fields do nothing and show no toast. Neither value is trimmed, unlike on the
			// password settings screen.
			if(!phoneNumber.equals("") && !password.equals("")){
				// The dialog is given to the login callback along with this activity.
				TimedProgressDialog dialog = new TimedProgressDialog(
						context, context.getResources().getString(R.string.landing_on));
				UserAuthApi userAuthApi = new UserAuthApi();
				userAuthApi.login(phoneNumber, password, new SigninResultCallback(this, dialog));
			}
			break;
		case R.id.tv_forget_password:
			Intent retrieveIntent = new Intent(this, RegisterActivity.class);
			retrieveIntent.putExtra("tag", "retrievepassword");
			startActivity(retrieveIntent);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_signin);
		context = this;
		bindViews();
		setupListeners();
		handler = new Handler(new SigninHandler(this));
	}
}
