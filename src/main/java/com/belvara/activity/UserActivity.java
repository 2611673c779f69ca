/*
 * Shows the signed-in user's profile and opens its editors. onCreate builds a UserInfoReader, then
 * initViews fills in the masked phone number, the nickname and the saved avatar and registers a
 * receiver, which onDestroy unregisters. Clicks open the photo choice dialog, the nickname or
 * password editor, or a sign-out confirmation. onActivityResult closes this screen and passes on a
 * result of 1, and rereads the text on RESULT_OK.
 */
package com.belvara.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvara.belvara.R;
import com.belvara.order.UserInfoReader;
import com.belvara.utils.ChoiceDialog;
import com.belvara.utils.ImageUploader;

import java.io.File;

public class UserActivity extends Activity implements View.OnClickListener{
	private RelativeLayout usernameLayout;
	private TextView usernameText;
	private LinearLayout backLayout;
	private RelativeLayout logOffLayout;
	private ImageView ivUserIcon;
	private TextView phoneText;
	Context context;
	private TextView modifyPwdView;

	private Intent intent;
	private ImageUploader helper;
	/**
	 * Registered in initViews for the "ACTION" broadcast and unregistered in onDestroy, so every
	 * onCreate has to reach initViews.
	 */
	BroadcastReceiver userReceiver=new UserActionReceiver(this);
	/**
	 * Null until onCreate; startImageCutOut, openGallery, initViews and loadAvatar all read the
	 * account from it.
	 */
	UserInfoReader userInfo=null;
	/**
	 * Routes all five views to onClick. It must run after initViews, whose findViewById calls fill
	 * these fields; otherwise it fails on null.
	 */
	private void setClickListeners() {
		ivUserIcon.setOnClickListener(this);
		modifyPwdView.setOnClickListener(this);
		usernameLayout.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		logOffLayout.setOnClickListener(this);
	}

	//启动图片裁剪
	private void startImageCutOut(String imagePath) {
		// The account is passed as "userName", the same value that names the avatar file
		// loadAvatar reads.
		intent = new Intent(this, ImageCutOutActivity.class);
		intent.putExtra("path", imagePath);
		intent.putExtra("userName", userInfo.getAccount());
		startActivity(intent);
	}

	private void initViews() {
		// The helper is created first because openGallery, openCamera and onActivityResult check
		// permissions and storage through it.
		helper=new ImageUploader(this);
		ivUserIcon=(ImageView)findViewById(R.id.id_usrIcon);
		modifyPwdView=(TextView)findViewById(R.id.id_modify_pwd);
		usernameLayout=(RelativeLayout)findViewById(R.id.id_rl_username);
		backLayout=(LinearLayout)findViewById(R.id.img_back_sigmin);
		phoneText=(TextView)findViewById(R.id.tv_phone);
		logOffLayout=(RelativeLayout)findViewById(R.id.rl_log_off);
		usernameText=(TextView)findViewById(R.id.tv_username);
		// Must come after phoneText and usernameText are found, since it writes into them.
		refreshUserInfo();
		// The avatar lives at filesDir/<account>.png; for account 13812345678 that is
		// .../files/13812345678.png. decodeFile returns null for a missing or unreadable file, and
		// then the default pic_tx image is shown.
		Bitmap avatar = BitmapFactory.decodeFile(context.getFilesDir() + "/" +userInfo.getAccount() + ".png");
		if (avatar != null) {
			ivUserIcon.setImageBitmap(avatar);
		} else {
			ivUserIcon.setImageResource(R.mipmap.pic_tx);
		}
		IntentFilter userFilter=new IntentFilter();
        userFilter.addAction("ACTION");
        registerReceiver(userReceiver, userFilter);
	}

	private void refreshUserInfo(){
		// This local preferences object shadows the userInfo field, which is a UserInfoReader.
		SharedPreferences userInfo=context.getSharedPreferences("user_info", MODE_PRIVATE);
		String account=userInfo.getString("account", "");
		String name=userInfo.getString("nickname", "");
		// Masks characters 3 to 6: "13812345678" becomes "138****5678". substring(7) expects an
		// account of at least seven characters.
		if(!account.equals("")){
			// 隐藏账号中间四位
			String masked=account.substring(0, 3) + "****" + account.substring(7);
			phoneText.setText(masked);
		}else{
			phoneText.setText(R.string.not_registered);
		}
		// An empty nickname leaves whatever text the layout already holds.
		if(!name.equals("")){
			usernameText.setText(name);
		}
	}
	//打开相册
	final void openGallery() {
		// Without read-storage permission, the user gets only a toast and no screen opens.
		if (helper.hasReadStoragePermission(context)) {
			intent = new Intent(this, ImageloaderActivity.class);
			intent.putExtra("userName", userInfo.getAccount());
			startActivity(intent);
		}else{
			Toast.makeText(context, R.string.lack_of_competence_read, Toast.LENGTH_LONG).show();
		}
	}

	//开启拍照
	final void openCamera() {
		if (helper.hasReadStoragePermission(context)) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera writes its full-size photo to temp_head_image.jpg in external storage.
			// Request code 161 is matched in onActivityResult, which reads the same file back.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp_head_image.jpg")));
			startActivityForResult(intent, 161);
		}else{
			Toast.makeText(context, R.string.lack_of_competence_read, Toast.LENGTH_LONG).show();
		}
	}

	//加载头像
	 final void loadAvatar() {
		 // Same path as the one initViews reads. If the file is missing, the current image stays.
		 String fileName = context.getFilesDir() + "/" + userInfo.getAccount() + ".png";//获取文件保存的全路径

		 Bitmap avatar = BitmapFactory.decodeFile(fileName);
		 if (avatar != null) {
			 // The background is made transparent so only the new bitmap shows.
			 ivUserIcon.setBackgroundColor(Color.TRANSPARENT);
			 ivUserIcon.setImageBitmap(avatar);
		 }
	 }

	 @Override
	 protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 161:
				// A cancelled camera leaves no new photo to crop.
				if (resultCode != RESULT_OK) {
					break;
				}
				// The photo was saved to external storage, so cropping goes ahead only when that
				// storage is mounted.
				if (helper.isExternalStorageMounted()) {
					String imagePath = new File(Environment.getExternalStorageDirectory(), "temp_head_image.jpg") + "";
					//启动图片裁剪功能
					startImageCutOut(imagePath);
				}else{
					Toast.makeText(context, R.string.nosdcard, Toast.LENGTH_LONG).show();
				}
				break;
		}
		// ModifyPWDActivity sets result 1 after a successful change, which closes this screen too
		// and passes the 1 on.
		if(resultCode==1) {
			setResult(1);
			this.finish();
		}else if(resultCode == RESULT_OK){
			refreshUserInfo();
		}else
			super.onActivityResult(requestCode, resultCode, data);
	}


	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.id_usrIcon:
			// The dialog's clicks go to UserPhotoClickListener, which is bound to this activity.
			ChoiceDialog dialog = new ChoiceDialog(context, new UserPhotoClickListener(this), R.style.customDialog, R.layout.take_photo_dialog);
			dialog.show();
			break;
		case R.id.img_back_sigmin:
			this.finish();
			break;
		case R.id.id_rl_username:
			 intent=new Intent(this,ModifyUserNameActivity.class);
			 intent.putExtra("tag", "updateUserName");
			 // Both editors use request code 1, so onActivityResult tells their outcomes apart by
			 // resultCode alone.
			 startActivityForResult(intent, 1);
			break;
		case R.id.id_modify_pwd:
			intent=new Intent(this,ModifyPWDActivity.class);
			startActivityForResult(intent,1);
			break;
		case R.id.rl_log_off:
			// Sign-out runs only from the dialog's positive button, through
			// SignOutConfirmListener.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(R.string.confirm_sign_out);
			builder.setPositiveButton("确定", new SignOutConfirmListener(this));
			builder.setNegativeButton("取消", new UserDialogDismissListener(this));
			builder.create().show();
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_user);
		// context must be set before the UserInfoReader and initViews, which both use it.
		context=this;
		 userInfo=new UserInfoReader(context);
		initViews();
		setClickListeners();
	}

	@Override
	public void onDestroy() {
		 super.onDestroy();
		 // Pairs with registerReceiver in initViews.
		 unregisterReceiver(userReceiver);
	}

}
