package com.belvara.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a photo fitted to the view with a square crop frame on top. Dragging inside the frame
 * moves it, dragging a corner resizes it; the frame stays inside the photo.
 */
public class CropImageView extends View {
	private static final int TOUCH_NONE = 0;
	private static final int TOUCH_MOVE = 1;
	private static final int TOUCH_RESIZE = 2;
	private Drawable drawable;
	private CropMarkDrawable frameDrawable;
	private int screenWidth;
	private int screenHeight;
	// where the photo is drawn, in view coordinates
	private Rect imageRect = new Rect();
	private Rect frameRect = new Rect();
	private int touchMode = TOUCH_NONE;
	// corner that stays put while resizing
	private int anchorX;
	private int anchorY;
	private float lastX;
	private float lastY;

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		frameDrawable = new CropMarkDrawable(context);
	}

	/**
	 * The screen size stands in for the view size until the view is laid out.
	 */
	public void setDrawable(Drawable drawable, int screenWidth, int screenHeight) {
		this.drawable = drawable;
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		fitImage();
		invalidate();
	}

	private void fitImage() {
		if (drawable == null) {
			return;
		}
		int width = getWidth() > 0 ? getWidth() : screenWidth;
		int height = getHeight() > 0 ? getHeight() : screenHeight;
		int imageWidth = drawable.getIntrinsicWidth();
		int imageHeight = drawable.getIntrinsicHeight();
		if (width <= 0 || height <= 0 || imageWidth <= 0 || imageHeight <= 0) {
			return;
		}
		float scale = Math.min(width / (float) imageWidth, height / (float) imageHeight);
		int drawWidth = (int) (imageWidth * scale);
		int drawHeight = (int) (imageHeight * scale);
		int left = (width - drawWidth) / 2;
		int top = (height - drawHeight) / 2;
		imageRect.set(left, top, left + drawWidth, top + drawHeight);
		// The frame starts centred, two thirds of the photo's shorter side.
		int side = Math.min(drawWidth, drawHeight) * 2 / 3;
		int frameLeft = imageRect.centerX() - side / 2;
		int frameTop = imageRect.centerY() - side / 2;
		frameRect.set(frameLeft, frameTop, frameLeft + side, frameTop + side);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitImage();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (drawable == null) {
			return;
		}
		drawable.setBounds(imageRect);
		drawable.draw(canvas);
		frameDrawable.setBounds(new Rect(frameRect));
		frameDrawable.draw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (drawable == null) {
			return false;
		}
		float x = event.getX();
		float y = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			int reach = frameDrawable.getMarkSize() / 2;
			boolean nearLeft = Math.abs(x - frameRect.left) <= reach;
			boolean nearRight = Math.abs(x - frameRect.right) <= reach;
			boolean nearTop = Math.abs(y - frameRect.top) <= reach;
			boolean nearBottom = Math.abs(y - frameRect.bottom) <= reach;
			if ((nearLeft || nearRight) && (nearTop || nearBottom)) {
				touchMode = TOUCH_RESIZE;
				anchorX = nearLeft ? frameRect.right : frameRect.left;
				anchorY = nearTop ? frameRect.bottom : frameRect.top;
			} else if (frameRect.contains((int) x, (int) y)) {
				touchMode = TOUCH_MOVE;
			} else {
				touchMode = TOUCH_NONE;
				return false;
			}
			lastX = x;
			lastY = y;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (touchMode == TOUCH_MOVE) {
				moveFrame((int) (x - lastX), (int) (y - lastY));
			} else if (touchMode == TOUCH_RESIZE) {
				resizeFrame((int) x, (int) y);
			}
			lastX = x;
			lastY = y;
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			touchMode = TOUCH_NONE;
			return true;
		}
		return true;
	}

	private void moveFrame(int dx, int dy) {
		dx = Math.max(imageRect.left - frameRect.left, Math.min(imageRect.right - frameRect.right, dx));
		dy = Math.max(imageRect.top - frameRect.top, Math.min(imageRect.bottom - frameRect.bottom, dy));
		frameRect.offset(dx, dy);
	}

	/**
	 * The dragged corner follows the finger; the side is the larger of the two distances from the
	 * anchor, at least one mark size and no larger than the photo allows.
	 */
	private void resizeFrame(int x, int y) {
		int dirX = anchorX == frameRect.left ? 1 : -1;
		int dirY = anchorY == frameRect.top ? 1 : -1;
		int side = Math.max(dirX * (x - anchorX), dirY * (y - anchorY));
		int maxX = dirX > 0 ? imageRect.right - anchorX : anchorX - imageRect.left;
		int maxY = dirY > 0 ? imageRect.bottom - anchorY : anchorY - imageRect.top;
		side = Math.max(side, frameDrawable.getMarkSize());
		side = Math.min(side, Math.min(maxX, maxY));
		int left = dirX > 0 ? anchorX : anchorX - side;
		int top = dirY > 0 ? anchorY : anchorY - side;
		frameRect.set(left, top, left + side, top + side);
	}

	/**
	 * The part of the photo inside the frame, in the photo's own pixels; null without a photo.
	 */
	public Bitmap getCropImage() {
		if (drawable == null || imageRect.width() <= 0) {
			return null;
		}
		// ImageCutOutActivity hands in a BitmapDrawable
		Bitmap photo = ((BitmapDrawable) drawable).getBitmap();
		float scale = photo.getWidth() / (float) imageRect.width();
		int left = Math.max(0, (int) ((frameRect.left - imageRect.left) * scale));
		int top = Math.max(0, (int) ((frameRect.top - imageRect.top) * scale));
		int size = (int) (frameRect.width() * scale);
		size = Math.min(size, Math.min(photo.getWidth() - left, photo.getHeight() - top));
		if (size <= 0) {
			return null;
		}
		return Bitmap.createBitmap(photo, left, top, size, size);
	}
}
