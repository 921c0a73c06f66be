/*
 * Shows a timed hint over the screen in one of two ways. showHintPopup adds a dark, full-size
 * FrameLayout holding a HintFLBg to a given ViewGroup and starts a six-second handler timer;
 * dismissSelf removes that layer early or when the timer fires. The constructor path instead makes
 * HintFLBg this PopupWindow's content, and toggle shows it as a drop-down while dimming the
 * activity window through the windowAlpha animation. The dismiss listener restores full opacity.
 * One shared instance is kept in a static field until the popup is dismissed.
 */
package com.media.editor.Course;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.media.editor.R;
import com.media.editor.view.NavTitleBar;

/**
 * 浮动提示
 */
public class HintPopup extends PopupWindow {
	/**
	 * Set by obtainInstance or getInstance and cleared only by HintPopupDismissListener, so
	 * dismissSelf alone leaves it in place.
	 */
	static HintPopup instance;
	private Context mContext;
	private final int hintHeight = 66;
	private int yOffset;
	private Runnable dismissTask;
	private Activity mActivity;
	private ObjectAnimator alphaAnimator;
	private ViewGroup parentGroup;
	private ViewGroup overlayGroup;
	private Handler mHandler = new Handler();

	public HintPopup(Context context) {
		super(context);
	}

	/**
	 * Only this constructor sets mActivity, which toggle, animateAlpha and setWindowAlpha need;
	 * the content height is dip2px of hintHeight plus pHeight.
	 */
	public HintPopup(Context context, int xOffset, int pWidth, int pHeight) {
		super(context);
		mContext = context;
		yOffset = pHeight;
		HintFLBg hintFLBg = new HintFLBg(context, this, xOffset, pWidth, yOffset);
		hintFLBg.setLayoutParams(new ViewGroup.LayoutParams(pWidth, ViewUtil.dip2px(mContext, hintHeight) + yOffset));
		setAnimationStyle(R.style.NavMenuAnimation);
		// This later call replaces the style set on the line above.
		setAnimationStyle(R.style.NullAnimation);
		setContentView(hintFLBg);
		this.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
		this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		this.setOutsideTouchable(true);
		this.update();
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		this.setBackgroundDrawable(dw);
		mActivity = (Activity) context;
		this.setOnDismissListener(new HintPopupDismissListener(this));
	}

	public static HintPopup obtainInstance(Context context, View pView, NavTitleBar navBar) {
		if (instance == null) {
			// The arguments count only on the first call; while an instance exists they are
			// ignored.
			instance = new HintPopup(context, navBar.getNextButtonCenter(), pView.getWidth(), pView.getHeight());
		}
		return instance;
	}

	public static void attachEmpty(Context context, ViewGroup pView, View hintParentView, NavTitleBar navBar) {
	}

	public static HintPopup getInstance(Context context) {
		if (instance == null) {
			instance = new HintPopup(context);
		}
		return instance;
	}

	public void showHintPopup(Context context, ViewGroup contentView, int xOffset, int pWidth, int pHeight) {
		int yOffset = ViewUtil.dip2px(context, 44);
		parentGroup = contentView;
		HintFLBg hintFLBg = new HintFLBg(context, this, xOffset, FrameLayout.LayoutParams.MATCH_PARENT, yOffset);
		FrameLayout.LayoutParams hintParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ViewUtil.dip2px(context, 66) + yOffset, Gravity.TOP);
		hintParams.topMargin = 0;
		hintFLBg.setLayoutParams(hintParams);
		CourseLogger.i(CourseLogger.TAG_PRIMARY, "HintPopup--showHintPopup--topHeight->" + yOffset + "-topWidth->" + pWidth);
		overlayGroup = new FrameLayout(context);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		overlayGroup.setLayoutParams(layoutParams);
		contentView.addView(overlayGroup);
		// Alpha 191 of 255 gives a black layer of about 75 percent opacity.
		int color = Color.argb(191, 0, 0, 0);
		overlayGroup.setBackgroundColor(color);
		overlayGroup.addView(hintFLBg);
		overlayGroup.setOnClickListener(new HintPopupClickListener(this));
		CourseLogger.i(CourseLogger.TAG_PRIMARY, "HintPopup--showHintPopup--last->");
		this.startTimer();
	}

	public void dismissSelf() {
		// Cancelling the pending timer first means the dismissal is not repeated when the six
		// seconds pass, and the indexOfChild check makes extra calls do nothing. parentGroup is
		// set only by showHintPopup, which must run first.
		mHandler.removeCallbacks(dismissTask);
		CourseLogger.i(CourseLogger.TAG_PRIMARY, "HintPopup--dismissSelf--1->");
		if (parentGroup.indexOfChild(overlayGroup) != -1) {
			parentGroup.removeView(overlayGroup);
			CourseLogger.i(CourseLogger.TAG_PRIMARY, "HintPopup--dismissSelf--removeView->");
		}
	}

	public float getActivityAlpha() {
		return mActivity.getWindow().getAttributes().alpha;
	}

	public void toggle(View pView) {
		if (!this.isShowing()) {
			animateAlpha(0.25f);
			// Shifting up by yOffset, the height given at construction, lays the popup over the
			// anchor instead of below it.
			showAsDropDown(pView, 0, -yOffset, Gravity.LEFT | Gravity.TOP);
		} else {
			this.dismiss();
		}
	}

	public void animateAlpha(float pAlpha) {
		if (alphaAnimator != null) {
			alphaAnimator.cancel();
			alphaAnimator = null;
		}
		// ObjectAnimator drives the "windowAlpha" property through setWindowAlpha, starting from
		// the window's current alpha. Any running fade is cancelled first so two never overlap.
		alphaAnimator = ObjectAnimator.ofFloat(this, "windowAlpha", new float[]{getActivityAlpha(), pAlpha});
		alphaAnimator.setDuration(300);
		alphaAnimator.start();
	}

	public void setWindowAlpha(float pAlpha) {
		WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
		lp.alpha = pAlpha;
		mActivity.getWindow().setAttributes(lp);
	}

	public void recycle() {
		this.dismiss();
	}

	public void startTimer() {
		dismissTask = new HintPopupTimerTask(this);
		mHandler.postDelayed(dismissTask, 6000);
	}
}
