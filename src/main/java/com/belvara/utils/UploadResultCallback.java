/*
 * Acts on the code that handleResponse posts, on the handler's thread, and always dismisses the
 * progress dialog first. The context must be an Activity, since each handled code casts it to
 * finish it. 0 renames the cached image and broadcasts ACTION, 1 opens SigninActivity, and 2
 * deletes the cached file.
 */
package com.belvara.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.belvara.activity.SigninActivity;
import com.belvara.belvara.R;
import com.belvara.order.UserInfoReader;

import java.io.File;

class UploadResultCallback implements Handler.Callback {
	final ImageUploader uploader;
	final Context context;

	UploadResultCallback(ImageUploader uploader, Context context) {
		this.uploader = uploader;
		this.context = context;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Same name that saveAndUpload writes, so both branches find that file.
		File file = new File(uploader.cacheFile, "cache_image.png");
		switch (msg.what) {
//			0, 成功
//			1, 非法的登录令牌
//			2, 其他错误
			case 0 : {
				uploader.progressDialog.dismiss();
				Toast toast = Toast.makeText(context, R.string.operation_sucs, Toast.LENGTH_SHORT);
				toast.show();
				UserInfoReader user = new UserInfoReader(context);
				File newFile = new File(uploader.cacheFile, user.getAccount()+".png");
				// Keeps the uploaded image as <account>.png; renameTo's result is ignored.
				file.renameTo(newFile);
				Intent intent = new Intent("ACTION");
				context.sendBroadcast(intent);
				((Activity) context).finish();
				
				break;
			}
			case 1 : {
				uploader.progressDialog.dismiss();
				Toast toast = Toast.makeText(context, R.string.obtain_err_ligon, Toast.LENGTH_SHORT);
				toast.show();
				Intent intent = new Intent(context, SigninActivity.class);
				((Activity) context).startActivityForResult(intent, 1); 
				((Activity) context).finish();
				break;
			}
			case 2 : {
				uploader.progressDialog.dismiss();
				file.delete();
				Toast toast = Toast.makeText(context, R.string.operation_err, Toast.LENGTH_SHORT);
				toast.show();
				((Activity) context).finish();
				break;
			}
			default :
				break;
		}
		return false;
	}
}
