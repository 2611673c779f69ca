/*
 * Loads a picked photo for cropping before upload. onCreate takes the file path and user name from
 * the intent. It decodes the file at half size, turns it upright from its EXIF orientation, and
 * passes it to CropImageView with the screen size. If the file cannot be decoded, the activity
 * closes at once; otherwise the confirm button gets a CropConfirmClickListener holding this
 * activity.
 */
package com.belvara.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.Button;

import com.belvara.belvara.R;
import com.belvara.utils.CropImageView;
import com.belvara.utils.ImageUploader;

import java.io.File;
import java.io.IOException;

public class ImageCutOutActivity extends Activity {

	private String path = "";

	private String userName = "";

	private int screenHeight;

	private int screenWidth;

	Context context;

	CropImageView cropImageView;

	ImageUploader avatarUploader;

	/** 获取图片高度 */
	int bitmapHeight;

	public static int readExifRotation(String filePath) {
		// Any other orientation value, including the mirrored ones, gives 0, and so does a failure
		// to read the file.
		int rotation = 0;
		try {
			ExifInterface exif = new ExifInterface(filePath);
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					rotation = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					rotation = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					rotation = 270;
					break;
				default:
					rotation = 0;
					break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return rotation;
	}

	public static Bitmap rotateBitmap(int angle, Bitmap bitmap) {
		Matrix matrix = new Matrix();
		// createBitmap fits the output to the rotated bounds, so 90 or 270 degrees swaps width and
		// height; the last argument turns on filtering.
		matrix.postRotate(angle);
		System.out.println("angle2=" + angle);
		// 创建新的图片
		Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		return resizedBitmap;
	}

	/** 压缩图片 */
	public Bitmap loadBitmap(File file) {
		int angle = readExifRotation(file.getAbsolutePath());

		BitmapFactory.Options opts = new BitmapFactory.Options();
		// A sample size of 2 halves each side, so a 4000×3000 photo decodes as 2000×1500, a
		// quarter of the pixels.
		opts.inSampleSize = 2;
		Bitmap compressedBitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), opts);

		if (compressedBitmap != null) {
			Bitmap rotatedBitmap = rotateBitmap(angle, compressedBitmap);

			return rotatedBitmap;
		} else {
			return null;
		}
	}

	/** 检查选择的图片地址是否有效 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_cut_out);

		context = this;

		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		screenHeight = metric.heightPixels;
		screenWidth = metric.widthPixels;
		Bitmap headImage = BitmapFactory.decodeResource(context.getResources(), R.mipmap.pic_tx);

		// This is the height of the bundled pic_tx image, not of the picked photo.
		bitmapHeight = headImage.getHeight();

		Intent intent = getIntent();
		path = intent.getStringExtra("path");
		userName = intent.getStringExtra("userName");

		// The "path" extra must be present, because new File throws on a null path.
		File file = new File(path);

		// A null result means the file could not be decoded as an image.
		if (loadBitmap(file) != null) {
			Bitmap uploadPicture = loadBitmap(file);
			BitmapDrawable uploadImage = new BitmapDrawable(uploadPicture);
			cropImageView = (CropImageView) findViewById(R.id.cropimage);
			cropImageView.setDrawable(uploadImage, screenWidth, screenHeight);
			avatarUploader = new ImageUploader(context);

			Button uploadImageConfirmButton = (Button) findViewById(R.id.btt_image_cut_out);
			uploadImageConfirmButton.setOnClickListener(new CropConfirmClickListener(this));
		} else {
			finish();
		}
	}
}
