/*
 * Manages a bottom panel, holding a seek bar, a title bar and a check-all toggle, that slides in
 * over a content view on behalf of a CutToFragment. The constructor calls setupView, which
 * inflates the panel, adds it to the parent and parks it offscreen by contentHeight. show saves
 * the starting progress, selection and time, then runs a 0-to-1 animator whose update listener
 * swaps the vertical offsets of the panel and the content; hide runs the mirror animation. The
 * cancel and confirm listeners pass either the saved originals or the live values to the
 * fragment's restoreState, and then call hide.
 */
package com.media.editor.material;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.media.editor.Course.CourseLogger;
import com.media.editor.Course.ViewUtil;
import com.media.editor.R;
import com.media.editor.material.helper.EditTitleBarHolder;
import com.media.editor.view.BothEndSeekBar;
import com.media.editor.widget.SeekBarLayoutView;

import java.text.DecimalFormat;

public class CutToSeekbarHelper{
	private SeekBarLayoutView seekBarLayout;
	private BothEndSeekBar seekBar;
	private float formatValue;
	// 动画时长
	private int animDuration = 150;
	private DecimalFormat df = new DecimalFormat("0.0");
	private int padding;
	CutToFragment fragment;
	int contentHeight;
	ViewGroup parent;
	View contentView;
	RelativeLayout seekbarParentView;
	private EditTitleBarHolder titleBar;
	private ValueAnimator animator;
	/**
	 * Set by show: cancel restores time, originalSelected and originalProgress, while
	 * SeekChangeListener overwrites progress on every seek bar change.
	 */
	double time;
	boolean originalSelected;
	int originalProgress;
	int progress;
	private Context mContext;
	/**
	 * When false, the seek bar layout ignores touch and confirm reports originalProgress instead
	 * of progress.
	 */
	boolean seekbarEnabled;
	private View checkAllLayout;
	View checkAllIcon;

	public CutToSeekbarHelper(Context context, CutToFragment fragment, ViewGroup parent, View contentView) {
		this.fragment = fragment;
		this.parent = parent;
		this.contentView = contentView;
		this.mContext = context;
		// One content height is both the offscreen offset of the panel and the full travel of the
		// show and hide animations.
		contentHeight = context.getResources().getDimensionPixelSize(R.dimen.edit_bottom_content_height);
		padding = ViewUtil.dip2px(context, 20.0F);
		setupView(mContext);
	}

	/**
	 * progress and originalProgress start equal, so confirming without dragging reports the same
	 * value that cancel would restore.
	 */
	public void show(double time, int progress, String title,boolean seleced, boolean seekbarEnabled){
		this.titleBar.setTitle(title);
		this.time = time;
		this.progress = progress;
		this.originalProgress = progress;
		this.originalSelected = seleced;
		this.seekbarEnabled = seekbarEnabled;
		seekBarLayout.setTouchAble(this.seekbarEnabled);
		checkAllIcon.setSelected(originalSelected);

		String showStr = df.format(formatValue);
		seekBarLayout.setSeekBarProgress(this.progress);
		CourseLogger.info("wjw02", "CutToSeekbarHelper-show_seekbarParentView-showStr->"+showStr+"-time->"+time+"-progress->"+progress+"-seekbarAble->"+seekbarEnabled
		+"-ori_select->"+originalSelected+"-ori_time->"+this.time+"-ori_progress->"+this.originalProgress);
		// Cancelling a running show or hide first keeps two animators from writing the panel and
		// content translations at the same time.
		if (animator != null) {
			animator.cancel();
			animator = null;
		}
		animator = ValueAnimator.ofFloat(0, 1);
		animator.addUpdateListener(new ShowUpdateListener(this));
		animator.addListener(new ShowAnimatorListener(this));
		animator.setDuration(animDuration);
		animator.start();
	}

	/**
	 * Runs the mirror of show: the content slides back to 0 while the panel returns to
	 * contentHeight.
	 */
	public void hide() {
		if (animator != null) {
			animator.cancel();
			animator = null;
		}
		animator = ValueAnimator.ofFloat(0, 1);
		animator.addUpdateListener(new HideUpdateListener(this));
		animator.addListener(new HideAnimatorListener(this));
		animator.setDuration(animDuration);
		animator.start();
	}

	public void setupView(Context context) {
		seekbarParentView = (RelativeLayout)View.inflate(context, R.layout.cut_to_seekbar, null);
		checkAllLayout = seekbarParentView.findViewById(R.id.ll_checkAll);
		checkAllIcon = seekbarParentView.findViewById(R.id.iv_checkAll);
		checkAllLayout.setOnClickListener(new CheckAllClickListener(this));
		parent.addView(seekbarParentView);
		// The panel starts hidden one content height down; show's animation moves it to 0.
		seekbarParentView.setTranslationY(contentHeight);
		seekbarParentView.setOnClickListener(new SeekbarContainerClickListener(this));
		titleBar = new EditTitleBarHolder(seekbarParentView);
		titleBar.setTitle("");
		titleBar.getCancelView().setOnClickListener(new SeekbarCancelListener(this));
		titleBar.getConfirmView().setOnClickListener(new SeekbarConfirmListener(this));
		seekBarLayout = (SeekBarLayoutView) seekbarParentView.findViewById(R.id.seek_layout);
		seekBarLayout.setSeekBarPadding(padding, padding);
		SeekBarLayoutView seekLayout = (SeekBarLayoutView) seekbarParentView.findViewById(R.id.seek_layout);
		seekLayout.setSeekBarPadding(20, 20);
		seekBar = (BothEndSeekBar)seekLayout.getSeekBar();
		// Text for each seek bar value comes from the fragment's setProgressDuration, by way of
		// ProgressTextFormatter.
		seekLayout.setSeekProcessTransformToShowStr(new ProgressTextFormatter(this));//字符串显示
		seekLayout.setSeekBarListener(new SeekChangeListener(this));//拖拽监听
	}
}
