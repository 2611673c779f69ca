/*
 * Applies the nickname-change outcome on the UI thread. Message 1 stores the new name and returns
 * RESULT_OK. Message 0 asks the user to retry. Message 2 reports an expired login and opens
 * sign-in for a result.
 */
package com.belvara.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.belvara.belvara.R;

class ModifyUserNameHandler implements Handler.Callback {
	final ModifyUserNameActivity activity;

	ModifyUserNameHandler(ModifyUserNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch(msg.what){
		case 1:
        	Context ctx = activity.context;
    		// Writes the same "nickname" key that UserActivity.refreshUserInfo reads, so the
    		// caller shows the new name when it gets RESULT_OK.
    		SharedPreferences prefs = ctx.getSharedPreferences("user_info", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor=prefs.edit();
    		editor.putString("nickname",activity.userName);
    		// commit writes synchronously, so the value is stored before finish hands control back
    		// to the caller.
    		editor.commit();
    		activity.setResult(Activity.RESULT_OK);
    		activity.finish();
    		break;
        case 0:
        	Toast.makeText(activity.context, R.string.please_try_again,Toast.LENGTH_SHORT).show();
        	break;
        case 2:
        	//授权过期处理
        	Toast.makeText(activity.context, R.string.obtain_err_ligon,Toast.LENGTH_SHORT).show();
        	Intent intent=new Intent(activity.context,SigninActivity.class);
        	// Request code 1; the sign-in result comes back to this activity's onActivityResult,
        	// not to this handler.
        	activity.startActivityForResult(intent, 1);
        	break;
      }
        return false;
	}
}
