package com.belvara.advertisementUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of circles, one per real page, centred in the view; the current page's circle is filled.
 */
public class CircleFlowIndicator extends View {
	private int count = 0;
	private int current = 0;
	private float radius;
	private Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		radius = 4 * context.getResources().getDisplayMetrics().density;
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(Color.WHITE);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(radius / 3);
		strokePaint.setColor(Color.WHITE);
	}

	/**
	 * Called by ViewFlow with the real position (already taken modulo count) and the real count.
	 */
	void setCurrent(int position, int count) {
		this.current = position;
		this.count = count;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = (int) (radius * 4) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Circles are 2 radii wide with 2 radii between them.
		float step = radius * 4;
		float left = (getWidth() - (count * step - radius * 2)) / 2 + radius;
		float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(left + i * step, y, radius, i == current ? fillPaint : strokePaint);
		}
	}
}
