/*
 * Hosts the four bottom tabs and swaps one page fragment at a time into ly_homeview. onCreate
 * records the screen width, which the dishes page receives as its "width" argument. initTabs then
 * builds all four fragments, shows the one for currentTab and listens on the RadioGroup.
 * switchFragment picks a slide direction by comparing currentTab with lastTab, so currentTab must
 * be set before each call. A back press asks for confirmation in a dialog, and activity results
 * are passed on to the personal and cart pages.
 */
package com.belvara.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.belvara.dishes.DishesFragment;
import com.belvara.dishes.FoundFragment;
import com.belvara.dishes.PersonalFragment;
import com.belvara.dishes.ShoppingCartFragment;
import com.belvara.belvara.R;

public class HomeActivity extends Activity {

	Context context;

	public FragmentManager fragmentManager;

	// 获取屏幕信息
	private int screenWidth;

	RadioButton chatTab;

	private RadioButton addressTab;

	private RadioButton findTab;

	private RadioButton meTab;

	/** 生成Fragment */
	DishesFragment dishesFragment;

	FoundFragment foundFragment;

	ShoppingCartFragment shoppingCartFragment;

	PersonalFragment personalFragment;

	/**
	 * These tags must equal the class simple names that switchFragment uses as tags, or
	 * onActivityResult finds no fragment.
	 */
	public String personalFragmentTag = "PersonalFragment";

	public String shoppingCartFragmentTag = "ShoppingCartFragment";

	/** 点击退出 */
	private void showExitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.homeddialogmessage);
		builder.setPositiveButton("确定", new HomeExitDialogListener(this));
		builder.setNegativeButton("取消", new HomeCancelDialogListener(this));
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	private RadioGroup tabGroup;

	/**
	 * Starts at 0. Values 0 to 4 pick the start page in initTabs; any other value checks no tab
	 * and shows no page.
	 */
	int currentTab = 0;

	public void initTabs() {
		chatTab = (RadioButton) findViewById(R.id.rbChat);

		addressTab = (RadioButton) findViewById(R.id.rbAddress);

		findTab = (RadioButton) findViewById(R.id.rbFind);
		meTab = (RadioButton) findViewById(R.id.rbMe);

		dishesFragment = new DishesFragment();
		Bundle data = new Bundle();
		data.putInt("width", screenWidth);
		dishesFragment.setArguments(data);

		foundFragment = new FoundFragment();

		shoppingCartFragment = new ShoppingCartFragment();

		personalFragment = new PersonalFragment();

		/** 设置打开主界面后默认选中的tab页 */
		switch (currentTab) {
			case 0:
			case 1:
				chatTab.setChecked(true);
				switchFragment(dishesFragment);
				break;

			case 2:
				addressTab.setChecked(true);
				switchFragment(foundFragment);
				break;
			case 3:
				addressTab.setChecked(true);
				switchFragment(shoppingCartFragment);
				break;

			case 4:
				addressTab.setChecked(true);
				switchFragment(personalFragment);
				break;
		}

		tabGroup = (RadioGroup) findViewById(R.id.tab_menu);

		tabGroup.setOnCheckedChangeListener(new HomeTabCheckListener(this));
	}

	private int lastTab = 0;

	protected void switchFragment(Fragment fragment) {

		FragmentTransaction transaction = getFragmentManager().beginTransaction();

		// Moving to a higher index, for example from 1 to 3, slides in from the right; a lower
		// index slides from the left; the same index gets no custom animation.
		if (currentTab > lastTab) {
			transaction.setCustomAnimations(R.animator.slide_int_right, R.animator.slide_out_left);
		} else if (currentTab < lastTab) {
			transaction.setCustomAnimations(R.animator.slide_in_left, R.animator.slide_out_right);
		}

		// replace keeps only one fragment in the container at a time, tagged with its class name.
		transaction.replace(R.id.ly_homeview, fragment, fragment.getClass().getSimpleName());
		transaction.commit();
		// Updated after the commit, so the next switch is compared with this page.
		lastTab = currentTab;
	}

	/**
	 * super is not called, so results go only to the two fragments below.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		/** 将结果转交给个人页和购物车页 */
		// Only the tab on screen is in the manager, so the other lookup finds nothing.
		Fragment personal = fragmentManager.findFragmentByTag(personalFragmentTag);
		if (personal != null) {
			personal.onActivityResult(requestCode, resultCode, data);
		}
		Fragment cart = fragmentManager.findFragmentByTag(shoppingCartFragmentTag);
		if (cart != null) {
			cart.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_activity);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// 获得屏幕宽度
		screenWidth = metrics.widthPixels;

		context = this;
		fragmentManager = getFragmentManager();

		initTabs();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first key-down of a back press opens the dialog and is consumed; repeats from a
		// held key go to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			showExitDialog();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
