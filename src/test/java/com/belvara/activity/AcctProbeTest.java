package com.belvara.activity;

import android.graphics.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import java.io.*;

@RunWith(RobolectricTestRunner.class)
public class AcctProbeTest {
	@Test
	public void probe() throws Exception {
		Bitmap src = BitmapFactory.decodeFile("/work/main/stubs/server/files/ad_blue.png");
		Bitmap crop = Bitmap.createBitmap(src, 10, 10, 40, 40);
		System.out.println("PROBE crop px=" + Integer.toHexString(crop.getPixel(5, 5)) + " " + crop.getWidth());
		Matrix m = new Matrix(); m.postScale(2f, 2f);
		Bitmap sc = Bitmap.createBitmap(crop, 0, 0, 40, 40, m, true);
		System.out.println("PROBE scaled " + sc.getWidth() + " px=" + Integer.toHexString(sc.getPixel(40, 40)));
		Bitmap out = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(out);
		Paint p = new Paint(); p.setAntiAlias(true);
		c.drawCircle(40, 40, 40, p);
		p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		c.drawBitmap(sc, 0, 0, p);
		System.out.println("PROBE circle px=" + Integer.toHexString(out.getPixel(40, 40)) + " corner=" + Integer.toHexString(out.getPixel(0, 0)));
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		System.out.println("PROBE compress " + out.compress(Bitmap.CompressFormat.PNG, 100, bo));
		byte[] b = bo.toByteArray();
		System.out.println("PROBE bytes " + b.length + " head " + new String(b, 0, Math.min(b.length, 40), "ISO-8859-1"));
		File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), "o.png");
		try (FileOutputStream o = new FileOutputStream(f)) { o.write(b); }
		Bitmap back = BitmapFactory.decodeFile(f.getPath());
		System.out.println("PROBE back " + back.getWidth() + " px=" + Integer.toHexString(back.getPixel(40, 40)));
		BitmapFactory.Options o = new BitmapFactory.Options(); o.inSampleSize = 2;
		Bitmap half = BitmapFactory.decodeFile("/work/main/stubs/server/files/ad_blue.png", o);
		System.out.println("PROBE half " + half.getWidth() + "x" + half.getHeight());
		Bitmap res = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), com.belvara.belvara.R.mipmap.pic_tx);
		System.out.println("PROBE res " + res.getWidth() + "x" + res.getHeight());
		System.out.println("PROBE desc " + org.robolectric.Shadows.shadowOf(back).getDescription());
	}
}
