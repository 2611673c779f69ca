/*
 * Shows the personal page: a header with the masked account, nickname and avatar, plus rows that
 * lead to sign-in or account screens. onCreateView sets context and loginHelper, then initViews
 * fills the header from the "user_info" preferences and the avatar file, and bindClickListeners
 * routes every row to onClick. onClick sends guests to SigninActivity and signed-in users to the
 * matching screen. Screens started for result come back through onActivityResult, which reloads
 * the header. AvatarHandler shares userIcon, context and loginHelper to reload the avatar on
 * message 1.
 */
package com.belvara.dishes;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvara.activity.AddressActivity;
import com.belvara.activity.BagActivity;
import com.belvara.activity.NoteActivity;
import com.belvara.activity.SigninActivity;
import com.belvara.activity.UserActivity;
import com.belvara.belvara.R;
import com.belvara.order.UserInfoReader;

public class PersonalFragment extends Fragment implements View.OnClickListener {
	/**
	 * Set to the host activity in onCreateView and used by every preference and file lookup here
	 * and in AvatarHandler, so it is null before then.
	 */
	Context context;
	private RelativeLayout signinLayout;
	private RelativeLayout myDataLayout;
	private RelativeLayout addressLayout;
	private RelativeLayout bagLayout;
	private RelativeLayout noteLayout;
	ImageView userIcon;
	private View rootView;
	private Intent intent;
	private TextView accountText;
	private TextView nicknameText;
	private Handler handler;
	/**
	 * Stays null until onCreateView; it supplies the account that names the avatar file
	 * <account>.png.
	 */
	UserInfoReader loginHelper = null;

	private void bindClickListeners() {
		userIcon.setOnClickListener(this);
		signinLayout.setOnClickListener(this);
		myDataLayout.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
		bagLayout.setOnClickListener(this);
		noteLayout.setOnClickListener(this);
	}

	private void initViews() {
		signinLayout = (RelativeLayout) rootView.findViewById(R.id.rl_persona_signin);
		userIcon = (ImageView) rootView.findViewById(R.id.id_userIcon);
		myDataLayout = (RelativeLayout) rootView.findViewById(R.id.id_myData);
		addressLayout = (RelativeLayout) rootView.findViewById(R.id.id_myAddress);
		bagLayout = (RelativeLayout) rootView.findViewById(R.id.id_myBag);
		noteLayout = (RelativeLayout) rootView.findViewById(R.id.id_myNote);
		accountText = (TextView) rootView.findViewById(R.id.tv_account);
		nicknameText = (TextView) rootView.findViewById(R.id.tv_nickname);
		refreshUserInfo();

		// decodeFile returns null when the file is missing or cannot be decoded, so an account
		// without a saved avatar gets the default pic_tx image.
		Bitmap avatar = BitmapFactory.decodeFile(context.getFilesDir() + "/" + loginHelper.getAccount() + ".png");
		if (avatar == null) {
			userIcon.setImageResource(R.mipmap.pic_tx);
		} else {
			userIcon.setImageBitmap(avatar);
		}
	}

	private void refreshUserInfo() {
		final SharedPreferences sharedPreferences = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		final String account = sharedPreferences.getString("account", "");
		final String nickname = sharedPreferences.getString("nickname", "");

		String phoneNumber = "";
		if (nickname.equals("") && account.equals("")) {
			accountText.setText(R.string.loginpermission);
			nicknameText.setText(R.string.loginclick);
		} else if (nickname.equals("") && !account.equals("")) {
			// Masks the middle of the account: "13812345678" becomes "138****5678". An account
			// shorter than 7 characters makes substring throw.
			phoneNumber = account.substring(0, 3) + "****" + account.substring(7);
			accountText.setText(phoneNumber);
			nicknameText.setText(R.string.no_nickname);
		} else if (!nickname.equals("") && !account.equals("")) {
			phoneNumber = account.substring(0, 3) + "****" + account.substring(7);
			accountText.setText(phoneNumber);
			nicknameText.setText(nickname);
		}
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// RESULT_CANCELED and RESULT_OK are handled alike: the avatar may have changed in the
		// child screen, so it is decoded again and the texts are reread.
		if (resultCode == Activity.RESULT_CANCELED) {
			final Bitmap avatar = BitmapFactory.decodeFile(context.getFilesDir() + "/" + loginHelper.getAccount() + ".png");
			if (avatar == null) {
				userIcon.setImageResource(R.mipmap.pic_tx);
			} else {
				userIcon.setImageBitmap(avatar);
			}
			refreshUserInfo();
		} else if (resultCode == Activity.RESULT_OK) {
			final Bitmap avatar = BitmapFactory.decodeFile(context.getFilesDir() + "/" + loginHelper.getAccount() + ".png");
			if (avatar == null) {
				userIcon.setImageResource(R.mipmap.pic_tx);
			} else {
				userIcon.setImageBitmap(avatar);
			}
			refreshUserInfo();
		} else if (resultCode == 1) {

			// Result code 1 (Activity.RESULT_FIRST_USER) shows the default image without reading
			// any avatar file.
			userIcon.setImageResource(R.mipmap.pic_tx);
			refreshUserInfo();
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(final View v) {
		// A new UserInfoReader on each click reads the sign-in state as it is now, not as it was
		// when the view was built.
		final UserInfoReader userInfo = new UserInfoReader(context);
		switch (v.getId()) {
		case R.id.rl_persona_signin:
			if (userInfo.isGuest()) {

				// Every sign-in launch uses request code 1, so returning goes through
				// onActivityResult and refreshes the header.
				intent = new Intent(context, SigninActivity.class);
				startActivityForResult(intent, 1);
			} else {
				intent = new Intent(context, UserActivity.class);
				startActivityForResult(intent, 1);
			}
			break;
		case R.id.id_userIcon:
			if (userInfo.isGuest()) {
				intent = new Intent(context, SigninActivity.class);
				startActivityForResult(intent, 1);
			} else {
				intent = new Intent(context, UserActivity.class);
				startActivityForResult(intent, 1);
			}
			break;
		case R.id.id_myData:
			if (userInfo.isGuest()) {

				intent = new Intent(context, SigninActivity.class);
				startActivityForResult(intent, 1);
			} else {
				intent = new Intent(context, UserActivity.class);
				startActivityForResult(intent, 1);
			}
			break;
		case R.id.id_myAddress:
			if (userInfo.isGuest()) {
				intent = new Intent(context, SigninActivity.class);
				startActivityForResult(intent, 1);
			} else {
				// Address, bag and note screens start without a result, so coming back from them
				// does not refresh the header.
				intent = new Intent(context, AddressActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.id_myBag:
			if (userInfo.isGuest()) {
				intent = new Intent(context, SigninActivity.class);
				startActivityForResult(intent, 1);
			} else {
				intent = new Intent(context, BagActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.id_myNote:
			if (userInfo.isGuest()) {
				intent = new Intent(context, SigninActivity.class);
				startActivityForResult(intent, 1);
			} else {
				intent = new Intent(context, NoteActivity.class);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_personal, container, false);
		context = getActivity();
		// context and loginHelper must be set before initViews, which reads preferences, the files
		// directory and the account.
		loginHelper = new UserInfoReader(context);
		initViews();
		bindClickListeners();
		handler = new Handler(new AvatarHandler(this));
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
}
