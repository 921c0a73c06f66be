/*
 * Overlay that briefly shows a filter's name and description and turns swipes on itself into
 * filter-change callbacks. addLutName fills the two labels, makes the overlay visible and fades
 * each label in over 500 ms, then out over 800 ms. The labels are looked up in onFinishInflate, so
 * the view must be inflated from a layout holding them before addLutName is called. On release, a
 * horizontal move of more than a quarter of the width calls onLoadingChanged with the direction,
 * and a move under 20 px on both axes calls onReset; setTouchAble(false) turns all touch handling
 * off.
 */
package com.media.editor.video;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewPropertyAnimator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratalia.videoplayer.utils.i;
import com.media.editor.R;
import com.media.editor.material.lut.LutSelectionListener;

import common.logger.Logger2;

public class PlayerFilterPreviewView extends RelativeLayout {
	private TextView nameTextView;
	private TextView descTextView;

	private String TAG = PlayerFilterPreviewView.class.getSimpleName();

	public PlayerFilterPreviewView(Context context) {
		super(context);
	}

	public PlayerFilterPreviewView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addLutName(String lutName, String desc) {
		Logger2.e(TAG, "name:" + lutName + " desc: " + desc);
		nameTextView.setText(lutName);
		descTextView.setText(desc);
		if (getVisibility() != VISIBLE) {
			setVisibility(VISIBLE);
		}
		showTextView(nameTextView);
		showTextView(descTextView);

	}

	/**
	 * When false, dispatchTouchEvent returns false, so neither this view nor its children get the
	 * event and it is reported unhandled to the parent.
	 */
	boolean mTouchAble = true;

	public void setTouchAble(boolean mTouchAble) {
		this.mTouchAble = mTouchAble;
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		if (!mTouchAble){
			return false;
		}
		return super.dispatchTouchEvent(ev);
	}
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		nameTextView = (TextView) findViewById(R.id.tv_lutName);
		i.e(nameTextView);
		descTextView = (TextView) findViewById(R.id.tv_helpDesc);
	}


	private void showTextView(final TextView tv) {

		ViewPropertyAnimator animate = tv.animate();
		// Each call replaces the animator's listener; on end it starts the fade-out, so every
		// fade-in is followed by a fade-out.
		animate.setListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator arg0) {
				tv.setVisibility(VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animator arg0) {
			}

			@Override
			public void onAnimationEnd(Animator arg0) {
				hideTextView(tv);
			}

			@Override
			public void onAnimationCancel(Animator arg0) {
			}
		});
		animate.alpha(1.0f).setDuration(500).start();
	}

	final void hideTextView(TextView tv) {
		tv.animate().alpha(0.0f).setDuration(800).start();
	}

	public void removeLutName() {
		setVisibility(GONE);
	}

	public void showLutName() {
		setVisibility(VISIBLE);
	}

	private float mXPre;
	private float mYPre;
	private float mfName;
	private float mfDesc;
    public void setTouchScrollCallback(LutSelectionListener swipListener) {
        this.mLutScrollCallBack = swipListener;
    }
    private LutSelectionListener mLutScrollCallBack;

    @Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!mTouchAble){
			return false;
		}
		boolean result = super.onTouchEvent(event);
		onTouchEventScroll(event);
		// Claims ACTION_DOWN even when super did not, so the rest of the gesture, including
		// ACTION_UP, reaches onTouchEventScroll.
		switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            return true;
		}
		return result;
}
	public void onTouchEventScroll(MotionEvent event) {
        // DOWN records where the touch started and the label positions; only DOWN and UP are
        // handled.
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            mXPre = event.getX();
            mYPre = event.getY();
		mfName=nameTextView.getX();
		mfDesc=descTextView.getX();
            break;

        case MotionEvent.ACTION_UP:
            // The end X is read into mYEnd and the end Y into mXEnd, so offsetX is the horizontal
            // move and offsetY the vertical one.
            float mXEnd = event.getY();
            float mYEnd = event.getX();
            float offsetX = mYEnd - mXPre;
            float offsetY = mXEnd - mYPre;
		int deltXAbs = (int) Math.abs(offsetX);
		final int deltYAbs = (int) Math.abs(offsetY);
            // On a 1080 px wide view a swipe must cover more than 270 px; a rightward swipe passes
            // true, a leftward one false.
            if (deltXAbs > this.getWidth() / 4 ) {
                if(mLutScrollCallBack!=null) {
                    if (offsetX > 0) {
                        mLutScrollCallBack.onLoadingChanged(true);
                    } else {
                        mLutScrollCallBack.onLoadingChanged(false);
                    }
                }

            }
            // A release within 20 px of the press on both axes counts as a tap.
            if(deltXAbs<20 && deltYAbs<20){
			if(mLutScrollCallBack!=null) {
				mLutScrollCallBack.onReset();
			}

		}
            break;
        }
    }

}
