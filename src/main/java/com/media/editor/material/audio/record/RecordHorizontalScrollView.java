/*
 * Horizontal scroller that ignores touch scrolling until setScrollAble(true). Programmatic
 * scrollTo calls still move it and are logged, and every scroll change is passed to the registered
 * ScrollChangedListener.
 */
package com.media.editor.material.audio.record;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.media.editor.Course.CourseLogger;

public class RecordHorizontalScrollView extends HorizontalScrollView {
	private boolean scrollable = false;
	private ScrollChangedListener scrollListener;

	public RecordHorizontalScrollView(Context context) {
		super(context);
		init(context);
	}

	public RecordHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {

	}

	Handler mHandler = new Handler(Looper.getMainLooper());

	@Override
	public boolean dispatchTouchEvent(final MotionEvent tEvent) {
		return super.dispatchTouchEvent(tEvent);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollListener!=null){
			// Fires for every offset change, including those caused by scrollTo, with both new and
			// old offsets.
			scrollListener.onScrollChanged(l,t,oldl,oldt);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// When disabled, the event is reported as not consumed, so a drag neither scrolls this
		// view nor is claimed by it.
		if (scrollable) {
			return super.onTouchEvent(ev);
		} else {
			return scrollable;
		}
	}

	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
		CourseLogger.info("wjw03","RecordHorizontalScrollView-scrollTo-x->"+x);
	}

	public void setOnDealScrollChanged(ScrollChangedListener listener) {
		this.scrollListener = listener;
	}

	/**
	 * The flag starts false, so a new instance ignores touch scrolling.
	 */
	public void setScrollAble(boolean enable) {
		scrollable = enable;
	}

	public interface ScrollChangedListener {
		void onScrollChanged(int l, int t, int oldl, int oldt);
	}
}
