/*
 * Changes the account password. The confirm button applies its checks in a fixed order and shows
 * the first one that fails as a toast. Once all pass, it calls resetPassword with the user's id
 * and token from UserInfoReader. handleResult maps the reply's msg to code 1 for success, 2 for
 * the invalid-token rejection, or 0 otherwise, and posts it to the Handler built in onCreate.
 */
package com.belvara.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.belvara.api.AccountApi;
import com.belvara.belvara.R;
import com.belvara.order.UserInfoReader;
import com.belvara.utils.PasswordValidator;
import com.belvara.utils.TimedProgressDialog;

import org.json.JSONException;
import org.json.JSONObject;

//修改密码界面
public class ModifyPWDActivity extends Activity implements View.OnClickListener {
	Context context;

	private ImageView backButton;
	private Button confirmButton;
	EditText oldPasswordEdit;
	EditText newPasswordEdit;
	EditText confirmPasswordEdit;
	private Handler handler;

	TimedProgressDialog loadingDialog;

	private void bindViews() {
		backButton = (ImageView) findViewById(R.id.img_back_sigmin);
		confirmButton = (Button) findViewById(R.id.but_queren);
		oldPasswordEdit = (EditText) findViewById(R.id.tv_oid_pswd);
		newPasswordEdit = (EditText) findViewById(R.id.tv_new_pswd);
		confirmPasswordEdit = (EditText) findViewById(R.id.tv_que_pswd);
	}

	private void bindListeners() {
		backButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}

	public void handleResult(String result) {

		JSONObject json ;
		try {
			json = new JSONObject(result);
			// "err" is only logged, but getString throws if it is missing, so such a reply is
			// dropped before any message is sent.
			String err = json.getString("err");
			String msg = json.getString("msg");
			
			Log.d("TAG",err);
			Log.d("TAG",msg);
			
			Message message = new Message();

			if (msg.equals("Success"))
				message.what = 1;
			else if (msg.equals("操作被拒绝，非法的登录令牌"))
				message.what = 2;
			else
				message.what = 0;

			handler.sendMessage(message);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back_sigmin:
			finish();
			break;
		case R.id.but_queren:
			// Unlike the other forms, these values are not trimmed, so leading or trailing spaces
			// are part of the password.
			String oldPassword = oldPasswordEdit.getText().toString();
			String newPassword = newPasswordEdit.getText().toString();
			String confirmPassword = confirmPasswordEdit.getText().toString();

			// Checks stop at the first failure. For example, a new password of "abc" gets the
			// not_ok toast before the match with the confirmation is ever checked.
			if (oldPassword.equals("") || newPassword.equals("")|| confirmPassword.equals("")) {
				Toast.makeText(this, R.string.write_null, Toast.LENGTH_SHORT).show();
			}else{
				//密码长度至少为8，且需含数字和字母
				if (newPassword.length() < 8	|| !PasswordValidator.hasDigitAndLetter(newPassword))
					Toast.makeText(this, R.string.not_ok, Toast.LENGTH_SHORT).show();
				else {
					//原密码和现在新密码不能相同
					if (oldPassword.equals(newPassword))
						Toast.makeText(this, R.string.oid_not_the_same,Toast.LENGTH_SHORT).show();
					else {
						//现在的密码和重复现在密码不同
						if (!newPassword.equals(confirmPassword))
							Toast.makeText(this, R.string.not_the_same,Toast.LENGTH_SHORT).show();
						else {
							loadingDialog = new TimedProgressDialog(context,context.getResources().getString(R.string.being_load));
							UserInfoReader user = new UserInfoReader(context);
							// The new password comes before the old one in this argument list.
							new AccountApi().resetPassword(user.getUserId(),newPassword, oldPassword, user.getToken(), new ModifyPWDCallback(this));
						}
					}
				}
			}
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_modify_pwd);
		context = this;
		bindViews();
		bindListeners();
		handler = new Handler(new ModifyPWDHandler(this));
	}
}
