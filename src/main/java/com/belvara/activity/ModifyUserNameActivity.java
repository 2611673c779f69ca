/*
 * Serves two modes, chosen by the "tag" extra: "updateUserName" and "recharge". bindViews reads
 * the tag and sets up the title, tips, hint and button background for that mode. Only rename mode
 * attaches nameWatcher to the input. Submit sends updateNickname only in rename mode while
 * canSubmit is true. handleResult posts code 1, 2 or 0 to the Handler that onCreate creates.
 */
package com.belvara.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvara.api.AccountApi;
import com.belvara.belvara.R;
import com.belvara.order.UserInfoReader;

import org.json.JSONException;
import org.json.JSONObject;

//通过点击用户昵称进入改界面
public class ModifyUserNameActivity extends Activity implements View.OnClickListener {
	Context context;

	private LinearLayout backLayout;
	private TextView titleText;
	private TextView rechargeTips;
	private EditText inputEdit;
	Button submitButton;
	private Intent intent;
	private String tag;
	private Handler handler;
	String userName;
	/**
	 * Starts false; a submit in rename mode is ignored until this becomes true.
	 */
	boolean canSubmit = false;
	

	private void bindViews() {
		backLayout = (LinearLayout) findViewById(R.id.img_back_sigmin);
		titleText = (TextView) findViewById(R.id.tv_sigmin_title);
		rechargeTips = (TextView) findViewById(R.id.id_recharge_tips);
		submitButton = (Button) findViewById(R.id.id_submit_bt);
		inputEdit = (EditText) findViewById(R.id.id_input_et);
		intent = this.getIntent();
		// The literal is on the left in the checks below, so a missing tag (null) matches neither
		// mode and leaves the layout defaults.
		tag = intent.getStringExtra("tag");
		
		//上面的标题显示区域设置为修改用户名
		if ("updateUserName".equals(tag)){
			titleText.setText(R.string.user_name);
			rechargeTips.setVisibility(View.GONE);
			inputEdit.setHint("");
			// Only rename mode watches typing; recharge mode has no watcher.
			inputEdit.addTextChangedListener(nameWatcher);			
		}
		
		//上面的标题显示区域设置为充值
		if ("recharge".equals(tag)){
			titleText.setText(R.string.recharge);
			rechargeTips.setVisibility(View.VISIBLE);
			submitButton.setBackgroundResource(R.drawable.add_address);			
			inputEdit.setHint(R.string.hint_recharge);
		}
	}
	
	
	// Input the user name
	TextWatcher nameWatcher = new UserNameTextWatcher(this);
	

	private void bindListeners() {
		backLayout.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	public void handleResult(String result) {
		Log.v("TAG", result);
		JSONObject json;
		try {
			json = new JSONObject(result);

			String msg = json.getString("msg");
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
		case R.id.id_submit_bt:
			//如果说是修改用户名点完提交的时候才到达这里
			if ("updateUserName".equals(tag)&&canSubmit) {
				// Trimmed before sending, so surrounding spaces are dropped from the nickname.
				userName = inputEdit.getText().toString().trim();
				UserInfoReader user = new UserInfoReader(context);
				new AccountApi().updateNickname(user.getUserId(), user.getToken(),userName, new ModifyUserNameCallback(this));
			}
			//如果说是充值完点击提交之后才到这里
			if("recharge".equals(tag)){
				
				
			}
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_modify_user_name);
		context = this;
		bindViews();
		bindListeners();
		handler = new Handler(new ModifyUserNameHandler(this));
	}
}
