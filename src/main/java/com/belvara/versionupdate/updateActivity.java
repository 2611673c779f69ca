/*
 * Shows download progress for the update. onCreate reads the "appurl" extra, builds a Handler
 * backed by ProgressMessageHandler and runs an ApkDownloadThread on DishesFragment's shared
 * executor, with this activity as its context. The thread finishes this activity after it launches
 * the installer. progressBar, percentageText and maxProgress are package-private so that
 * ProgressMessageHandler can write to them.
 */
package com.belvara.versionupdate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belvara.dishes.DishesFragment;
import com.belvara.belvara.R;

public class updateActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_update);
			context = this;
			Intent intent = getIntent();
			appUrl = intent.getStringExtra("appurl");
			percentageText = (TextView) findViewById(R.id.tv_percentage);
			progressBar = (ProgressBar) findViewById(R.id.progressBar);
			// Created in onCreate, so the Handler uses the main looper and progress messages from
			// the download thread update views on the UI thread.
			handler = new Handler(new ProgressMessageHandler(this));
			ApkDownloadThread   downloadThread  =  new ApkDownloadThread(context, appUrl,  handler);
			// The executor calls the thread's run() on one of its own threads; start() is never
			// called on the Thread itself.
			DishesFragment.executor.execute(downloadThread);
	}
	
	private Context context;
	private String appUrl = "";
    private Handler handler;
	ProgressBar progressBar;
	TextView percentageText;
	/**
	 * Set by the what=0 message and stays 0 until then.
	 */
	int  maxProgress  =  0;
	// The back key is swallowed while the update is downloading
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
