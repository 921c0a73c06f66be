/*
 * Builds a centred playhead overlay in code: a red vertical line, a slider image under it, white
 * dots at both ends of the line and a time bubble at the top. setTimeStr sets the bubble's text,
 * and animateLabel pulses it. setContentWidth and centerHorizontally size the layout and place it
 * relative to the screen centre. dispatchTouchEvent refuses new gestures while the attached
 * SlowIntoControl reports the spanners invalid.
 */
package com.media.editor.material.audio.slow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.media.editor.Course.ViewUtil;
import com.media.editor.R;
import com.media.editor.util.ScreenUtil;

public class SpannerView extends RelativeLayout {

    private Paint linePaint = new Paint();
    private Paint textPaint = new Paint();
    private int totalHeight;
    private int sideMargin;
    private int thumbSize;
    TextView timeLabel;
    SlowIntoControl slowControl;

    private float contentWidth;
    private float contentEnd;

    public SpannerView(Context context) {
        super(context);
        init(context);
    }

    public SpannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context){
        thumbSize = ViewUtil.dip2px(context,56);
        totalHeight = ViewUtil.dip2px(context,152);
        // 152dp total with a 56dp thumb gives top 48dp and btm 104dp; every child below is placed
        // from these.
        int top = (totalHeight-thumbSize)/2;
        int btm = totalHeight - top;
        //timeline 时间指示线
        int w = ViewUtil.dip2px(context, 1);
        // The line is 1dp wide and 70dp tall from top, so it ends at about 118dp.
        View v = new TextView(context);
        LayoutParams lp = new LayoutParams(w, ViewUtil.dip2px(context, 70));
        lp.addRule(ALIGN_PARENT_TOP,TRUE);
        lp.addRule(CENTER_HORIZONTAL,TRUE);
        lp.topMargin = top;
        v.setBackgroundColor(0xfffa323c);
        v.setLayoutParams(lp);
        addView(v);

        //拉动的thumb
        ImageView timeLine = new ImageView(context);
        lp = new LayoutParams(ViewUtil.dip2px(context, 20), ViewUtil.dip2px(context, 25));
        lp.addRule(ALIGN_PARENT_TOP,TRUE);
        lp.addRule(CENTER_HORIZONTAL,TRUE);
        // Adding the line's height to the top margin puts the slider directly under the line's
        // end.
        lp.topMargin = top + v.getLayoutParams().height;
        timeLine.setLayoutParams(lp);
        timeLine.setImageResource(R.drawable.videoedit_function_main_music_volume_slider);
        addView(timeLine);

        //bubble
        timeLabel = new TextView(context);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, ViewUtil.dip2px(context, 44));
        lp.addRule(ALIGN_PARENT_TOP,TRUE);
        lp.addRule(CENTER_HORIZONTAL,TRUE);
        lp.topMargin = 0;
        timeLabel.setLayoutParams(lp);
        timeLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP,10);
        timeLabel.setTextColor(0xff000000);
        timeLabel.setGravity(Gravity.CENTER);
        timeLabel.setPadding(0,0,0,ViewUtil.dip2px(context,4));
        timeLabel.setBackgroundResource(R.drawable.videoedit_function_main_music_volume_chip);
        timeLabel.setMinWidth(ViewUtil.dip2px(context,44));
        addView(timeLabel);

        //timeline head
        setClipChildren(false);
        int size = ViewUtil.dip2px(context,2);
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{0xffffffff,0xffffffff});
        gd.setCornerRadius(size);
        gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gd.setShape(GradientDrawable.OVAL);
        int tSize = ViewUtil.dip2px(context, 4);
        v = new View(context);
        lp = new LayoutParams(tSize, tSize);
        lp.addRule(ALIGN_PARENT_TOP,TRUE);
        lp.addRule(CENTER_HORIZONTAL,TRUE);
        // Subtracting half the 4dp dot size centres this dot on btm; the next dot is centred on
        // top, where the line starts.
        lp.topMargin = btm-size;
        v.setBackground(gd);
        v.setLayoutParams(lp);
        addView(v);

        //timeline tail
        v = new View(context);
        lp = new LayoutParams(tSize, tSize);
        lp.addRule(ALIGN_PARENT_TOP,TRUE);
        lp.addRule(CENTER_HORIZONTAL,TRUE);
        lp.topMargin = top-size;
        v.setBackground(gd);
        v.setLayoutParams(lp);
        addView(v);

        // Same horizontal padding that setContentWidth adds on both sides and centerHorizontally
        // subtracts.
        sideMargin = ViewUtil.dip2px(context,30);
        linePaint.setColor(0x33FFFFFF);
        linePaint.setAntiAlias(true);

        textPaint.setColor(0x7FEDEDED);
        textPaint.setTextSize(ViewUtil.dip2px(context,10));
        textPaint.setAntiAlias(true);
    }

    public void animateLabel() {
        // Pivot at the label's bottom centre, so the bubble grows upward and sideways from its
        // pointer to 1.2 times its size.
        ScaleAnimation enterScaler = new ScaleAnimation(1,1.2f,1,1.2f, Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,1f);
        AlphaAnimation enterAlpha = new AlphaAnimation(1,0.5f);
        AnimationSet set1 = new AnimationSet(false);
        set1.setFillEnabled(true);
        set1.setFillAfter(true);
        set1.setDuration(240);

        ScaleAnimation exitScaler = new ScaleAnimation(1.2f,1,1.2f,1, Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,1f);
        AlphaAnimation exitAlpha = new AlphaAnimation(0.5f,1);
        AnimationSet set2 = new AnimationSet(false);
        set2.addAnimation(exitScaler);
        set2.addAnimation(exitAlpha);
        set2.setFillEnabled(true);
        set2.setFillAfter(true);
        set2.setDuration(240);

        // set2 reverses set1, scaling back to 1 and fading back to full alpha, and is handed to
        // LoopAnimationListener with this view. Fill-after holds the end state of each half.
        set1.setAnimationListener(new LoopAnimationListener(this,set2));
        set1.addAnimation(enterAlpha);
        set1.addAnimation(enterScaler);

       // Clearing first restarts from the beginning if an earlier animation is still running.
       timeLabel.clearAnimation();
        timeLabel.startAnimation(set1);
    }

    /**
     * Ends the looping label animation started by animateLabel.
     */
    public void stopHintAnimation() {
        timeLabel.clearAnimation();
    }

    public void centerHorizontally(){
        // Half the screen minus sideMargin, so content that starts sideMargin inside this view
        // lines up with the screen centre. For example, a 1080px screen with a 90px margin gives
        // 450px on each side. No requestLayout here, so the margins apply at the next layout pass.
        int p = ScreenUtil.getScreenWidth(getContext())/2 - sideMargin;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        params.leftMargin = p;
        params.rightMargin = p;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false for ACTION_DOWN means this view gets no further events of that gesture.
        // With no slowControl set, every touch goes through.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (slowControl != null) {
                if (!slowControl.isSpannersValid()) {
                    return false;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public String getTimeStr(){
       // Returns the label's text even while setTimeStr has hidden it.
       return timeLabel.getText().toString();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setContentWidth(int w1) {
       contentWidth = w1;
       contentEnd = contentWidth + sideMargin;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
        // Width is the content plus sideMargin at each end; contentEnd is where the content ends
        // in local coordinates.
        lp.width = w1+2*sideMargin;
        requestLayout();
    }

    public void setSlowIntoControl(SlowIntoControl slowControl) {
        this.slowControl = slowControl;
    }

    public void setTimeStr(String timeStr) {
        // Null or empty hides the bubble through alpha and leaves its previous text in place.
        if(timeStr == null || timeStr.equals("")){
            timeLabel.setAlpha(0f);
        } else {
            // Alpha is restored only when it is exactly 0, so any other alpha set elsewhere is
            // kept.
            if(timeLabel.getAlpha() == 0) {
                timeLabel.setAlpha(1f);
            }
            timeLabel.setText(timeStr);
        }
    }
}
