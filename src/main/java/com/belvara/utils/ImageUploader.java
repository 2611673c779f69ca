/*
 * Turns a bitmap into a round image and uploads it. uploadBitmap shows a TimedProgressDialog,
 * scales the bitmap to a square, masks it to a circle and calls saveAndUpload, which writes
 * cache_image.png into the app's files directory for the api uploader along with the user id and
 * token. handleResponse reduces the JSON reply to code 0, 1 or 2 and posts it to the handler,
 * whose UploadResultCallback closes the dialog and acts on it.
 */
package com.belvara.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.belvara.belvara.R;
import com.belvara.order.UserInfoReader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageUploader {
	TimedProgressDialog progressDialog;
	private Context context;
	File cacheFile;
	private Handler handler;
	
	
	public ImageUploader(Context context) {
		this.context = context;
		cacheFile = context.getFilesDir();
		// The Handler binds to the constructing thread's Looper, so results are handled there
		// whichever thread calls handleResponse.
		handler = new Handler(new UploadResultCallback(this, context));
	}
	
	private Bitmap makeCircleBitmap(Bitmap bitmap, int pixels) {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Bitmap output = Bitmap.createBitmap(pixels, pixels, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		
		// An opaque circle first; SRC_IN then keeps bitmap pixels only inside it. The bitmap is
		// drawn unscaled at 0,0, so it must already be pixels square.
		canvas.drawCircle(pixels / 2, pixels / 2, pixels / 2, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, 0, 0, paint);
		
		return output;
	}
	
	public static Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
		float largeImWidth = bitmap.getWidth();
		float largeImHeight = bitmap.getHeight();
		
		Matrix matrix = new Matrix();
		// The axes scale separately, so aspect ratio is not kept: 400x200 to 100x100 scales by
		// 0.25 and 0.5.
		float scaleWidth = newWidth/largeImWidth;
		float scaleHeight = newHeight/largeImHeight;
		
		matrix.postScale(scaleWidth, scaleHeight);
		
		Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, (int)largeImWidth, 
				(int)largeImHeight, matrix, true);
		
		return resizedBitmap;
	} 
	
	/***
	 * 判断SD卡是否可用，如果返回为true，则表示可用
	 */
	public static boolean isExternalStorageMounted() {
		String status = Environment.getExternalStorageState();
		
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		}
		
		return false;
	}
	
	/***
	 * 判断是否有读取SD卡权限
	 */
	public static boolean hasReadStoragePermission(Context context) {
		PackageManager pm = context.getPackageManager();
		
		// Checks the grant for the named package, not for the caller's context.
		boolean hasPermission = (pm.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, 
				"com.belvara.belvara") == PackageManager.PERMISSION_GRANTED);
		
		return hasPermission;
	}
	
	public void saveAndUpload(Context context, Bitmap bitmap) {
		File file = new File(cacheFile, "cache_image.png");
		if (file.exists())
			file.delete();
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			out.close();
			UserInfoReader user = new UserInfoReader(context);
			// UploadResponseHandler routes the JSON reply to handleResponse.
			new com.belvara.api.ImageUploader(file, user.getUserId(), user.getToken(), new UploadResponseHandler(this));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void uploadBitmap(Context context, Bitmap bitmap, int pixels) {
		progressDialog = new TimedProgressDialog(context, context.getResources().getString(R.string.being_operation));
		// With a null bitmap the dialog still appears and closes only on its own 5 second timeout.
		if (bitmap != null) {
			bitmap = scaleBitmap(bitmap, pixels, pixels);
			bitmap = makeCircleBitmap(bitmap, bitmap.getWidth());
			saveAndUpload(context, bitmap);
		}
	}
	
	public void handleResponse(String result) {
		Log.d("TAG", result);
		try {
			JSONObject json = new JSONObject(result);
			// getString and getInt throw if a key is missing, so a reply without err, or a Success
			// reply without an int image, ends in the catch and posts no message.
			json.getString("err");
			String msg = json.getString("msg");
			Message message = new Message();
			if (msg.equals("Success")) {
				json.getInt("image");
				message.what = 0;
			}
			else if (msg.equals("操作被拒绝，非法的登录令牌")) {
				message.what = 1;
			}
			else {
				message.what = 2;
			}
			handler.sendMessage(message);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
