/*
 * Draws a crop frame: a thin white rectangle with thick white L-shaped marks at its four corners.
 * Every size starts from a 50 dp mark converted to pixels by dpToPx. setBounds(Rect) grows the
 * requested rect by half a mark on each side and draw insets by the same amount, so the outline
 * lands on the caller's rect while the thick marks have room around it.
 */
package com.belvara.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class CropMarkDrawable extends Drawable{
	private int markSize = 50;
	/**
	 * setColor after setARGB replaces the whole color, alpha included, so both paints draw opaque
	 * white and differ only in stroke width, 1 px against 7 px.
	 */
	private Paint strokePaint = new Paint();
	private Paint thickPaint = new Paint();
	private Context context;
	
	public CropMarkDrawable(Context context) {
		strokePaint.setARGB(200, 50, 50, 50);
		strokePaint.setStrokeWidth(1);
		strokePaint.setStyle(Paint.Style.STROKE); 
		strokePaint.setAntiAlias(true);
		strokePaint.setColor(Color.WHITE);
		
		thickPaint.setARGB(200, 50, 50, 50);
		thickPaint.setStrokeWidth(7);
		thickPaint.setStyle(Paint.Style.STROKE); 
		thickPaint.setAntiAlias(true);
		thickPaint.setColor(Color.WHITE);
		
		this.context = context;
	}
	
	
	
	public int getMarkSize() {
		return dpToPx(context, markSize);
	}

	public int dpToPx(Context c, float dp) {
        float density = c.getResources().getDisplayMetrics().density;
        // Rounds to nearest: at density 2.0, 50 dp gives 100.5, cast to 100 px; at 1.5 it gives
        // 75.5, cast to 75.
        return (int) (dp * density + 0.5f);
    }
	
	public int getMarkSpacing() {
		return dpToPx(context, markSize);
	}

	@Override
	public void draw(Canvas canvas) {
		int l = getBounds().left;
		int t = getBounds().top;
		int r = getBounds().right;
		int b = getBounds().bottom;
		
		// Half a mark inward from the bounds, which setBounds already pushed outward by that
		// amount.
		Rect rectangle = new Rect(dpToPx(context, markSize) / 2 + l, dpToPx(context, markSize) / 2 + t,
								  r - dpToPx(context, markSize) / 2, b - dpToPx(context, markSize) / 2);
		// Each thick corner mark is a horizontal and a vertical 7 px segment; the 3.5f offset,
		// half the stroke width, stretches one end so they meet without a notch. At density 2.0
		// the top-left corner sits at (l+50, t+50): horizontal x from l+46.5 to l+92, vertical y
		// from t+50 to t+80, the 30 px leg not scaled by density.
		canvas.drawRect(rectangle, strokePaint);
		
		//上面的线条
		canvas.drawLine(dpToPx(context, markSize) / 2 + l - 3.5f, dpToPx(context, markSize) / 2 + t, 
						dpToPx(context, markSize) + l - 8, dpToPx(context, markSize) / 2 + t, thickPaint);
		//画出左上角缺角
		canvas.drawLine(dpToPx(context, markSize) / 2 + l, dpToPx(context, markSize) / 2 + t, 
						dpToPx(context, markSize) / 2 + l, dpToPx(context, markSize) / 2 + t + 30, thickPaint);
		
		//上面的线条(右边两角)
		canvas.drawLine(r - dpToPx(context, markSize) + 8, dpToPx(context, markSize) / 2 + t,
						 r - dpToPx(context, markSize) / 2, dpToPx(context, markSize) / 2 + t, thickPaint);
		//画出右上角缺角
		canvas.drawLine(r - dpToPx(context, markSize) / 2, dpToPx(context, markSize) / 2 + t - 3.5f, 
				       r - dpToPx(context, markSize) / 2, dpToPx(context, markSize) / 2 + t + 30, thickPaint);
		
		//下边线条(左边两角)
		canvas.drawLine(dpToPx(context, markSize) / 2 + l - 3.5f, b - dpToPx(context, markSize) / 2,
			   			dpToPx(context, markSize) + l - 8, b - dpToPx(context, markSize) / 2, thickPaint);
		//左下角缺角
		canvas.drawLine(dpToPx(context, markSize) / 2 + l, b - dpToPx(context, markSize) / 2, 
						dpToPx(context, markSize) / 2 + l, b - dpToPx(context, markSize) / 2 - 30, thickPaint);
		
		//下边线条(右边两角)
		canvas.drawLine(r - dpToPx(context, markSize) + 8, b - dpToPx(context, markSize) / 2,
						r - dpToPx(context, markSize) / 2, b - dpToPx(context, markSize) / 2, thickPaint);
		//画出右下角缺角
		canvas.drawLine(r - dpToPx(context, markSize) / 2, b - dpToPx(context, markSize) / 2 - 30, 
				       r - dpToPx(context, markSize) / 2, b - dpToPx(context, markSize) / 2 + 3.5f, thickPaint);
		
	}

	@Override
	public int getOpacity() {
		return 0;
	}

	@Override
	public void setAlpha(int alpha) {
	
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		
	}
	
	@Override
	public void setBounds(Rect bounds) {
		// Only this Rect overload widens the bounds; the four-int setBounds is not overridden and
		// is used as given.
		super.setBounds(new Rect(bounds.left - dpToPx(context, markSize) / 2, 
				bounds.top - dpToPx(context, markSize) / 2, 
				bounds.right + dpToPx(context, markSize) / 2,
				bounds.bottom + dpToPx(context, markSize) / 2));
	}
}
