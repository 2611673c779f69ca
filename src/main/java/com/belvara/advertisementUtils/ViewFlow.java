package com.belvara.advertisementUtils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

/**
 * Shows one adapter page at a time, pages horizontally by swipe and, once startAutoFlow has run,
 * moves to the next page every time span. Only the current page and its two neighbours are
 * children; the view scrolls by up to one width towards a neighbour and then makes it current.
 */
public class ViewFlow extends AdapterView<Adapter> implements Handler.Callback {
	private static final int MSG_FLOW = 1;
	private static final int MSG_SCROLL = 2;
	private Adapter adapter;
	private int currentPosition = 0;
	// real page count, which the indicator shows
	private int sideBuffer = 1;
	private CircleFlowIndicator indicator;
	private long timeSpan = 3000;
	private boolean autoFlow = false;
	private Handler handler = new Handler(Looper.getMainLooper(), this);
	// children keyed by adapter position
	private SparseArray<View> pages = new SparseArray<View>();
	private Scroller scroller;
	private VelocityTracker velocityTracker;
	private int touchSlop;
	private int flingVelocity;
	private float downX;
	private float lastX;
	private boolean dragging = false;
	private boolean settling = false;
	// page step (-1, 0 or 1) that the running scroll ends on
	private int settleStep = 0;

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		flingVelocity = (int) (400 * context.getResources().getDisplayMetrics().density);
	}

	@Override
	public Adapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		this.adapter = adapter;
		currentPosition = 0;
		pages.clear();
		resetPages();
	}

	public void setmSideBuffer(int sideBuffer) {
		this.sideBuffer = sideBuffer;
		notifyIndicator();
	}

	public void setFlowIndicator(CircleFlowIndicator indicator) {
		this.indicator = indicator;
		notifyIndicator();
	}

	public void setTimeSpan(long timeSpan) {
		this.timeSpan = timeSpan;
	}

	@Override
	public View getSelectedView() {
		return pages.get(currentPosition);
	}

	@Override
	public void setSelection(int position) {
		scroller.abortAnimation();
		handler.removeMessages(MSG_SCROLL);
		settling = false;
		settleStep = 0;
		scrollTo(0, 0);
		currentPosition = position;
		resetPages();
	}

	public void startAutoFlow() {
		autoFlow = true;
		scheduleFlow();
	}

	private void scheduleFlow() {
		handler.removeMessages(MSG_FLOW);
		if (autoFlow) {
			handler.sendEmptyMessageDelayed(MSG_FLOW, timeSpan);
		}
	}

	/**
	 * MSG_FLOW moves on by one page; MSG_SCROLL steps the settling scroll about once a frame,
	 * so it ends even while the view is not drawn.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == MSG_SCROLL) {
			if (scroller.computeScrollOffset()) {
				scrollTo(scroller.getCurrX(), 0);
				handler.sendEmptyMessageDelayed(MSG_SCROLL, 16);
			} else if (settling) {
				finishSettle();
			}
		} else if (dragging || settling) {
			// The next flow is scheduled when this one has settled.
			scheduleFlow();
		} else {
			snapTo(1);
		}
		return true;
	}

	private void notifyIndicator() {
		if (indicator != null && sideBuffer > 0) {
			indicator.setCurrent(currentPosition % sideBuffer, sideBuffer);
		}
	}

	/**
	 * Rebuilds the children for currentPosition - 1 to currentPosition + 1, keeping the views of
	 * positions still shown and handing the others back to the adapter as convert views.
	 */
	private void resetPages() {
		SparseArray<View> old = pages;
		pages = new SparseArray<View>();
		removeAllViewsInLayout();
		if (adapter != null) {
			for (int p = currentPosition - 1; p <= currentPosition + 1; p++) {
				if (p >= 0 && p < adapter.getCount() && old.get(p) != null) {
					pages.put(p, old.get(p));
					old.remove(p);
				}
			}
			for (int p = currentPosition - 1; p <= currentPosition + 1; p++) {
				if (p >= 0 && p < adapter.getCount() && pages.get(p) == null) {
					View convertView = null;
					if (old.size() > 0) {
						convertView = old.valueAt(0);
						old.removeAt(0);
					}
					pages.put(p, adapter.getView(p, convertView, this));
				}
			}
			for (int i = 0; i < pages.size(); i++) {
				View child = pages.valueAt(i);
				ViewGroup.LayoutParams params = child.getLayoutParams();
				if (params == null) {
					params = generateDefaultLayoutParams();
				}
				addViewInLayout(child, -1, params, true);
			}
		}
		notifyIndicator();
		requestLayout();
		invalidate();
	}

	/**
	 * Scrolls to the neighbour at step (or back to the current page for 0) and makes it current
	 * when the scroll ends.
	 */
	private void snapTo(int step) {
		if (pages.get(currentPosition + step) == null) {
			step = 0;
		}
		settleStep = step;
		settling = true;
		int dx = step * getWidth() - getScrollX();
		if (getWidth() == 0 || dx == 0) {
			finishSettle();
		} else {
			scroller.startScroll(getScrollX(), 0, dx, 0, 500);
			handler.removeMessages(MSG_SCROLL);
			handler.sendEmptyMessage(MSG_SCROLL);
		}
	}

	private void finishSettle() {
		handler.removeMessages(MSG_SCROLL);
		settling = false;
		scrollTo(0, 0);
		if (settleStep != 0) {
			currentPosition += settleStep;
			settleStep = 0;
			resetPages();
		}
		scheduleFlow();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (adapter == null) {
			return false;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		float x = ev.getX();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			handler.removeMessages(MSG_FLOW);
			if (settling) {
				scroller.abortAnimation();
				finishSettle();
				handler.removeMessages(MSG_FLOW);
			}
			downX = x;
			lastX = x;
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!dragging && Math.abs(x - downX) > touchSlop) {
				dragging = true;
				if (getParent() != null) {
					getParent().requestDisallowInterceptTouchEvent(true);
				}
			}
			if (dragging) {
				// The drag stops at a missing neighbour and at one page width.
				int min = pages.get(currentPosition - 1) != null ? -getWidth() : 0;
				int max = pages.get(currentPosition + 1) != null ? getWidth() : 0;
				int scrollX = getScrollX() + (int) (lastX - x);
				scrollTo(Math.max(min, Math.min(max, scrollX)), 0);
				lastX = x;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			velocityTracker.computeCurrentVelocity(1000);
			float velocity = velocityTracker.getXVelocity();
			velocityTracker.recycle();
			velocityTracker = null;
			int step = 0;
			if (getScrollX() > 0 && (getScrollX() > getWidth() / 2 || velocity < -flingVelocity)) {
				step = 1;
			} else if (getScrollX() < 0 && (-getScrollX() > getWidth() / 2 || velocity > flingVelocity)) {
				step = -1;
			}
			dragging = false;
			snapTo(step);
			break;
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
		setMeasuredDimension(width, height);
		int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(childWidthSpec, childHeightSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		int width = right - left;
		int height = bottom - top;
		for (int i = 0; i < pages.size(); i++) {
			int offset = (pages.keyAt(i) - currentPosition) * width;
			pages.valueAt(i).layout(offset, 0, offset + width, height);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		scheduleFlow();
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeMessages(MSG_FLOW);
		super.onDetachedFromWindow();
	}
}
