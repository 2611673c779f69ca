/*
 * Shows the main layout, hooks the welcome button to MainExitClickListener, and starts a
 * background thread running MainSplashRunnable, with MainHandler kept in handler. Each of these
 * receives this activity. openHomeActivity moves on to HomeActivity.
 */
package com.belvara.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageButton;

import com.belvara.belvara.R;

public class MainActivity extends Activity{

	Handler handler;

	/**
	 * These are static, so they outlive any one instance; onCreate sets both back to true each
	 * time the activity is created.
	 */
	public static boolean splashReady = true;
	public static boolean homeReady = true;
	boolean isAlive = true;

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		splashReady = true;
		homeReady = true;
		
		ImageButton welcomeButton = (ImageButton)findViewById(R.id.welcomeButton);
		welcomeButton.setOnClickListener(new MainExitClickListener(this));

		
		handler = new MainHandler(this);
		new Thread(new MainSplashRunnable(this)).start();
	}
    final void openHomeActivity(){
    	
		Intent intent = new Intent(this,HomeActivity.class);
		startActivity(intent);
		finish();
		// Android applies the slide animation only when this is called right after startActivity
		// or finish.
		overridePendingTransition(R.animator.activi_in_right, R.animator.activi_out_left);
    	
    }
	
	  @Override
	  protected void onDestroy() {
	      super.onDestroy();
	      isAlive = false;
	  }

}
