/*
 * Edits or deletes one saved contact address passed in by intent extras. onCreate fills the form
 * from the extras and then creates the Handler. Submit checks that all four fields are filled,
 * then sends updateAddress with ModifyDeleteAddressCallback. Delete first asks for confirmation
 * through a ChoiceDialog. handleResult turns the server's reply text into a message code and posts
 * it to the handler, so it depends on onCreate having finished.
 */
package com.belvara.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvara.api.AccountApi;
import com.belvara.belvara.R;
import com.belvara.order.UserInfoReader;
import com.belvara.utils.ChoiceDialog;
import com.belvara.utils.TimedProgressDialog;

import org.json.JSONException;
import org.json.JSONObject;

//修改、删除地址
public class ModifyDeleteAddressActivity extends Activity implements View.OnClickListener {

	Context context;
	
	private RelativeLayout backLayout;
	private LinearLayout sirLayout;
	private LinearLayout ladyLayout;
	private ImageView sirImage;
	private ImageView ladyImage;
	private RelativeLayout deleteLayout;
	private TextView titleText;

	private Button submitButton;
	private EditText nameEdit;
	private EditText phoneEdit;
	private EditText addressEdit;
	private EditText detailAddressEdit;
	private ImageView clearAddressIcon;
	private ImageView clearDetailIcon;
	
	/**
	 * Filled from the intent only to prefill the form. The submit branch declares locals with the
	 * same names, so these keep the intent's values.
	 */
	private String address;
	private String detailedAddress;
	/**
	 * Sent as text by string concatenation, so 1 becomes "1".
	 */
	private int isDefault;
	/**
	 * 0 selects the sir image and 1 the lady image; it is sent as is to updateAddress.
	 */
	private int gender;
	private String linkmanPhone;
	private String linkmanName;
	private Handler handler;
	
	/**
	 * getIntExtra yields 0 when the caller gave no "address_id".
	 */
	int addressId;
	// Set once the delete is confirmed, so a success reply is known to be a delete.
	boolean deleting;
	TimedProgressDialog loadingDialog;
	
	private void bindViews(){
		backLayout=(RelativeLayout)findViewById(R.id.img_back_sigmin);
		sirLayout=(LinearLayout)findViewById(R.id.id_ll_sir);
		ladyLayout=(LinearLayout)findViewById(R.id.id_ll_lady);
		sirImage=(ImageView)findViewById(R.id.id_img_sir);
		ladyImage=(ImageView)findViewById(R.id.id_img_lady);
		
		deleteLayout=(RelativeLayout)findViewById(R.id.id_address_delete);
		titleText=(TextView)findViewById(R.id.tv_sigmin_title);
		
		submitButton=(Button)findViewById(R.id.but_addok);
		nameEdit=(EditText)findViewById(R.id.et_linkman_name);
		phoneEdit=(EditText)findViewById(R.id.et_linkman_phone);
		addressEdit=(EditText)findViewById(R.id.et_current_address);
		detailAddressEdit=(EditText)findViewById(R.id.et_detailed_address);
		clearAddressIcon=(ImageView)findViewById(R.id.img_close);
		clearDetailIcon=(ImageView)findViewById(R.id.img_close2);		
		
		titleText.setText(R.string.add_address);
	}
	
	private void bindListeners(){
		backLayout.setOnClickListener(this);
		sirLayout.setOnClickListener(this);
		ladyLayout.setOnClickListener(this);
		// Starts with sir selected, which matches gender's default of 0. onCreate switches the
		// images if the intent says otherwise.
		sirImage.setImageResource(R.mipmap.ic_b_selected);
		ladyImage.setImageResource(R.mipmap.ic_g);
		
		clearAddressIcon.setOnClickListener(this);
		clearDetailIcon.setOnClickListener(this);
		deleteLayout.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}
	
	public void handleResult(String result)
	{
		Log.v("TAG",result);
		JSONObject json;
		try {
			json = new JSONObject(result);
			
			String msg = json.getString("msg");
			
			Message message =new Message();
			
			// Codes: 1 when msg is "Success", 2 when it is the server's invalid-login-token
			// rejection text, 0 for any other text.
			if(msg.equals("Success"))
				message.what=1;
			else if(msg.equals("操作被拒绝，非法的登录令牌"))
				message.what=2;
			else
				message.what=0;
			
			// The handler was built in onCreate on the main thread, so the code is handled on that
			// thread's looper.
			handler.sendMessage(message);
			
		} catch (JSONException e) {
			// A reply that does not parse, or that has no "msg" key, is only printed, and no
			// message reaches the handler.
			e.printStackTrace();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back_sigmin:
			finish();
			break;
		case R.id.id_ll_sir:
			sirImage.setImageResource(R.mipmap.ic_b_selected);
			ladyImage.setImageResource(R.mipmap.ic_g);
			gender = 0;
			break;
		case R.id.id_ll_lady:
			sirImage.setImageResource(R.mipmap.ic_b);
			ladyImage.setImageResource(R.mipmap.ic_g_selected);
			gender = 1;
			break;
		case R.id.img_close:
			addressEdit.setText("");
			break;
		case R.id.img_close2:
			detailAddressEdit.setText("");			
			break;
		case R.id.but_addok:
			// Each value is trimmed, so a field holding only spaces counts as empty in the check
			// below.
			String linkmanName = nameEdit.getText().toString().trim();
			String linkmanPhone = phoneEdit.getText().toString().trim();
			String address = addressEdit.getText().toString().trim();
			String detailedAddress = detailAddressEdit.getText().toString().trim();
			
			// All four must be non-empty. If any is blank, only a toast is shown and nothing is
			// sent.
			if(!linkmanName.equals("")&& !linkmanPhone.equals("")&& !address.equals("")&&!detailedAddress.equals(""))
			{
				 loadingDialog = new TimedProgressDialog(context,context.getResources().getString(R.string.being_operation));
				UserInfoReader user = new UserInfoReader(context);
				// isDefault goes out as its decimal string, and gender goes out as the int set by
				// the sir and lady clicks.
				new AccountApi().updateAddress(addressId,user.getToken(), gender,linkmanName, linkmanPhone, address, detailedAddress, "" + isDefault, new ModifyDeleteAddressCallback(this));
			}else
			{	Toast.makeText(context,R.string.write_null, Toast.LENGTH_SHORT).show();}
			
			break;
		case R.id.id_address_delete:
			// The dialog only asks for confirmation; the listener built on this activity acts on
			// the choice.
			new ChoiceDialog(this, new ModifyDeleteAddressClickListener(this), R.style.customDialog, R.layout.delete_address_dialog).show();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modifygelete_address_activity);
		context = this;
		bindViews();
		bindListeners();
		
		Intent intent = getIntent();
		addressId =  intent.getIntExtra("address_id", 0);
		
		gender = intent.getIntExtra("gender", 0);
		isDefault = intent.getIntExtra("isDefault", 0);
		linkmanName = intent.getStringExtra("linkman_name");
		linkmanPhone = intent.getStringExtra("linkman_phone");
		address = intent.getStringExtra("address");
		detailedAddress = intent.getStringExtra("detailed_address");
		
		// The form is prefilled only when all four strings are non-empty. gender, isDefault and
		// addressId are still taken from the intent either way.
		if(!linkmanName.equals("") && !linkmanPhone.equals("") && !address.equals("") && !detailedAddress.equals(""))
		{	
			this.nameEdit.setText(linkmanName);
			this.phoneEdit.setText(linkmanPhone);
			this.addressEdit.setText(address);
			this.detailAddressEdit.setText(detailedAddress);
			
			// Any gender other than 0 shows the lady image as selected.
			if(gender == 0)
			{
				sirImage.setImageResource(R.mipmap.ic_b_selected);
				ladyImage.setImageResource(R.mipmap.ic_g);
			}
			else
			{
				sirImage.setImageResource(R.mipmap.ic_b);
				ladyImage.setImageResource(R.mipmap.ic_g_selected);
			}	
		}	
		
		// Created last, so replies handled before this point would find handler null.
		handler = new Handler(new ModifyDeleteAddressResultHandler(this));
	}	
}
