/*
 * A surface view that sizes itself for the video preview. onMeasure uses the width and height in
 * its RelativeLayout parameters when both are above 1 pixel, and otherwise lets the base view
 * measure. onMeasure_ calls countSize when the spec size differs from w_last and h_last. countSize
 * fits the output resolution's aspect ratio inside the given area and centres the view in its
 * parent. It then stores the fitted size in editor_context and asks PlayerLayoutControler to
 * refresh.
 */
package com.media.editor.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.media.editor.Course.CourseLogger;
import com.media.editor.uiInterface.editor_context;
import com.qihoo.qme_glue.view.QhSurfaceView;

public class PreSurfaceView extends QhSurfaceView {
	/**
	 * onMeasure_ compares these with the spec size; they start at -3, which no MeasureSpec size
	 * can equal, since spec sizes are never negative.
	 */
	int w_last=-3;
	int h_last=-3;

	public PreSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public PreSurfaceView(Context context) {
		super(context);
	}

	protected void countSize(float width, float height) {

		// A zero or negative side would give a zero, infinite or NaN ratio below, so the method
		// returns without touching the layout or the editor rect.
		if (width<=0f || height<=0f )
			return;

		float per = width / height;

		// The output's width over height: 1280x720 gives about 1.778. The ints are cast to float
		// first so the division keeps its fraction.
		float mResolutionPer_WH = (float) VideoSettingController.getInstance().getResolutionWidth() / (float) VideoSettingController.getInstance().getResolutionHeight();

		int width_new ;
		int height_new ;

		// Fit the view inside the given area while keeping the output resolution's aspect ratio
		if (per == mResolutionPer_WH) {
			width_new = (int) width;
			height_new = (int) height;
		} else if (per > mResolutionPer_WH) {
			// The area is wider than the output, so the full height is kept and the width shrinks:
			// a 1920x1000 area at 16:9 gives 1777x1000.
			height_new = (int) height;
			width_new = (int) (mResolutionPer_WH * height_new);
		} else {
			// The area is taller than the output, so the full width is kept: a 1080x1920 area at
			// 16:9 gives 1080x607, the cast dropping the .5.
			width_new = (int) width;
			height_new = (int) (width_new / mResolutionPer_WH);
		}


		// The cast needs the parent to be a RelativeLayout. When no parameters exist yet, new
		// MATCH_PARENT ones are made so the centring rule has something to attach to.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)getLayoutParams();
		if(lp==null){
			lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
		// -1 is RelativeLayout.TRUE, so the fitted view sits in the middle of the larger area.
		lp.addRule(RelativeLayout.CENTER_IN_PARENT,  -1);
		setLayoutParams( lp );


		setMeasuredDimension(width_new, height_new);

		editor_context.getInstance().set_rect(width_new,height_new);

		PlayerLayoutControler.getInstance().refresh();

		CourseLogger.i("dbg02","PlayerOutView-PreSurfaceView--countSize-per->"+per+"-mResolutionPer_WH->"+mResolutionPer_WH);
		CourseLogger.i("dbg02","PlayerOutView-PreSurfaceView--countSize-getResolutionWidth->"+VideoSettingController.getInstance().getResolutionWidth()+"-getResolutionHeight->"+VideoSettingController.getInstance().getResolutionHeight());
		CourseLogger.i("dbg02","PlayerOutView-PreSurfaceView--countSize-width_new->"+width_new+"-height_new->"+height_new);

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);

		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)getLayoutParams();
		if(lp==null){
			super.onMeasure(widthMeasureSpec,heightMeasureSpec);
		}else {
			CourseLogger.i("dbg03","PlayerOutView-PreSurfaceView-countSize-Params.width->"+lp.width+"-Params.height->"+lp.height);
			// MATCH_PARENT (-1), WRAP_CONTENT (-2), 0 and 1 all fail this test, so only an
			// explicit size of 2 pixels or more overrides the parent's measure spec.
			if (lp.width > 1 && lp.height > 1) {
				this.setMeasuredDimension(lp.width, lp.height);
			} else {
				super.onMeasure(widthMeasureSpec,heightMeasureSpec);
			}
		}

	}

	protected void onMeasure_(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);

		if ( w_last==width && h_last == height )
		{
			return;
		}
		countSize(width,height);

	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

}
