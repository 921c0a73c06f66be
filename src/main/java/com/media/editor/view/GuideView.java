/*
 * Draws a step-by-step tutorial overlay. It paints a translucent dark mask over the whole view and
 * cuts a hole in it (or, at step 4, draws a dashed outline) over the rectangle registered for the
 * current step. Hint views and hand animations are placed relative to that rectangle. Callers must
 * add rectangles with addHoleRect in step order, because the step number is also the list index.
 * setStep decides what is visible and triggers a redraw; onClick advances the first two steps, and
 * onInterceptTouchEvent advances later ones when a press lands inside the hole.
 */
package com.media.editor.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.media.editor.R;
import com.media.editor.util.DensityUtil;
import com.media.editor.util.PreferenceUtil;
import com.media.editor.video.EditorController;

import java.util.ArrayList;
import java.util.List;

public class GuideView extends RelativeLayout implements View.OnClickListener {

    private Paint maskPaint  = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Hole rectangles in view coordinates, indexed by step; step 3 also reads index 1 as a second
     * hole.
     */
    private List<Rect> holeRects = new ArrayList<>();
    /**
     * Current step, from 0 to 5; it keeps its old value when setStep hides the overlay instead of
     * moving on.
     */
    private int step = 0;
    private float density = getResources().getDisplayMetrics().density;
    /**
     * Decoded once per instance; editBitmap1 is drawn under the step-0 hole, while editBitmap3 and
     * buttonDownBitmap are only measured to offset hint views.
     */
    Bitmap editBitmap1 = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.guide_edit_1);
    Bitmap editBitmap3 = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.guide_edit_3);
    Bitmap buttonDownBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.guide_btn_down);
    private View stepTwoView;
    private View stepThreeView;
    private ImageView stepThreeHandView;
    private View stepFourFirstView;
    private View stepFourSecondView;
    private View stepFiveView;
    private ImageView stepFiveHandView;
    private View stepSixView;
    private ImageView stepSixHandView;
    private View skipView;
    AnimationDrawable clickAnim;
    AnimationDrawable longClickAnim;
    AnimationDrawable gestureAnim;
    /**
     * Length in ms of one pass of gestureAnim, summed over its frames in init.
     */
    int gestureDuration;

    Handler gestureHandler = new GuideGestureHandler(this);

    /**
     * Posts an EffectProcessor to the step-4 hand view and schedules message 0 on gestureHandler
     * after two passes minus 160 ms; with frames summing to 1000 ms the message fires after 1840
     * ms.
     */
    final void startGestureAnimation() {
        stepFiveHandView.post(new EffectProcessor(this));
        gestureHandler.sendEmptyMessageDelayed(0,gestureDuration*2-160);
    }

    public GuideView(Context context) {
        super(context);
        init(context);
    }

    public GuideView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GuideView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    /**
     * Keeps references to every step's views and takes the frame-animation drawables from the hand
     * image views so setStep can start and stop them; setStep(0) runs last so the overlay begins
     * in its step-0 state.
     */
    private void init(Context context){
        View view = inflate(context,R.layout.guide_view,this);
        stepTwoView = view.findViewById(R.id.type2);
        stepThreeView = view.findViewById(R.id.type3);
        stepThreeHandView = view.findViewById(R.id.type3_1);
        stepFourFirstView = view.findViewById(R.id.type4_1);
        stepFourSecondView = view.findViewById(R.id.type4_2);
        stepFiveView = view.findViewById(R.id.type5);
        stepFiveHandView = view.findViewById(R.id.type5_1);
        stepSixView = view.findViewById(R.id.type6);
        stepSixHandView = view.findViewById(R.id.type6_1);
        skipView = view.findViewById(R.id.skip);
        // setStep makes the skip view visible from step 2 on and never hides it again.
        skipView.setOnClickListener(new RecordClock(this));
        stepFiveHandView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.guide_gesture_anim));
        gestureAnim = (AnimationDrawable) stepFiveHandView.getDrawable();
        // The frame durations are summed here because startGestureAnimation needs the full cycle
        // length to time its delayed message.
        for (int i = 0; i < gestureAnim.getNumberOfFrames(); i++) {
            gestureDuration += gestureAnim.getDuration(i);
        }
        stepSixHandView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.guide_long_click_anim));
        longClickAnim = (AnimationDrawable) stepSixHandView.getDrawable();
        stepThreeHandView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.guide_click_anim));
        clickAnim = (AnimationDrawable) stepThreeHandView.getDrawable();
        setStep(step);
    }
    /**
     * Jumps straight to step 5 from any earlier step; setStep(5) hides the overlay instead if
     * fewer than six rectangles were added.
     */
    public void jumpToLongClickStep(){
        if(step <= 4)
            setStep(5);
    }

    /**
     * Returns null rather than throwing when the current step has no rectangle; onDraw and setStep
     * check for that.
     */
    public Rect getCurHoleRect() {
        if (step < holeRects.size()) {
            return holeRects.get(step);
        }
        return null;
    }

    public void addHoleRect(Rect rect) {
        holeRects.add(rect);
    }

    /**
     * For any step above 0 with no rectangle, the whole overlay is hidden and step is left
     * unchanged; step 0 is shown even with an empty list. Otherwise every hint view is hidden and
     * every animation stopped first, so only the new step's views end up visible.
     */
    public void setStep(int step) {
        if (step > 0 && step >= holeRects.size()) {
            setVisibility(GONE);
            return;
        }
        if(step > 1){
            skipView.setVisibility(VISIBLE);
        }
        // Reaching step 5 stores false under this preference key, before any view is updated.
        if(step == 5)
            PreferenceUtil.putPreference(getContext(),"show_swape_guide",false);
        this.step = step;
        stepTwoView.setVisibility(GONE);
        stepThreeView.setVisibility(GONE);
        stepThreeHandView.setVisibility(GONE);
        stepFourFirstView.setVisibility(GONE);
        stepFourSecondView.setVisibility(GONE);
        stepFiveView.setVisibility(GONE);
        stepFiveHandView.setVisibility(GONE);
        stepSixView.setVisibility(GONE);
        stepSixHandView.setVisibility(GONE);
        gestureAnim.stop();
        longClickAnim.stop();
        clickAnim.stop();
        stepFiveHandView.clearAnimation();
        if (step == 1) {
            stepTwoView.setVisibility(VISIBLE);
        } else if (step == 2) {
            stepThreeView.setVisibility(VISIBLE);
            stepThreeHandView.setVisibility(VISIBLE);
            clickAnim.start();
            Rect rect = getCurHoleRect();
            if (rect != null) {
                // Places the hint above the hole: topMargin = rect.top - dip2px(30) - editBitmap3
                // height, e.g. 1200 - 90 - 200 = 910 when dip2px(30) is 90.
                RelativeLayout.LayoutParams lp = (LayoutParams) stepThreeView.getLayoutParams();
                lp.leftMargin = 0;
                lp.topMargin = rect.top - DensityUtil.dip2px(getContext(), 30) - editBitmap3.getHeight();
                lp.rightMargin = 0;
                lp.bottomMargin = 0;
                stepThreeView.setLayoutParams(lp);
                RelativeLayout.LayoutParams lp1 = (LayoutParams) stepThreeHandView.getLayoutParams();
                // Hand x is the hole's horizontal centre minus half the button bitmap's height
                // plus dip2px(30): a hole from 100 to 300 with a 120 px bitmap and dip2px(30) of
                // 90 gives 200 - 60 + 90 = 230. Its top sits a fifth of that height above
                // rect.top.
                lp1.leftMargin = (rect.left + rect.right) / 2 - buttonDownBitmap.getHeight() / 2  + DensityUtil.dip2px(getContext(), 30);
                lp1.topMargin = rect.top - buttonDownBitmap.getHeight() / 5;
                lp1.rightMargin = 0;
                lp1.bottomMargin = 0;
                stepThreeHandView.setLayoutParams(lp1);
            }

        }else if (step == 3 && holeRects.size() > 2) {
            stepFourFirstView.setVisibility(VISIBLE);
            stepFourSecondView.setVisibility(VISIBLE);
            // Reuses the step-2 hand view and click animation; its layout params are not changed
            // here, so the hand stays where step 2 placed it.
            stepThreeHandView.setVisibility(VISIBLE);
            clickAnim.start();
            Rect rect = getCurHoleRect();
            if (rect != null) {
                RelativeLayout.LayoutParams lp = (LayoutParams) stepFourFirstView.getLayoutParams();
                lp.leftMargin = 0;
                lp.topMargin = rect.top - DensityUtil.dip2px(getContext(), 30) - editBitmap3.getHeight();
                lp.rightMargin = 0;
                lp.bottomMargin = 0;
                stepFourFirstView.setLayoutParams(lp);
            }
        } else if (step == 4) {
            stepFiveView.setVisibility(View.VISIBLE);
            stepFiveHandView.setVisibility(View.VISIBLE);
            startGestureAnimation();
        }else if (step == 5) {
            stepSixView.setVisibility(View.VISIBLE);
            stepSixHandView.setVisibility(View.VISIBLE);
            longClickAnim.start();
            Rect rect = getCurHoleRect();
            if (rect != null) {
                RelativeLayout.LayoutParams lp = (LayoutParams) stepSixView.getLayoutParams();
                lp.leftMargin = 0;
                lp.topMargin = rect.top - DensityUtil.dip2px(getContext(), 30) - editBitmap3.getHeight();
                lp.rightMargin = 0;
                lp.bottomMargin = 0;
                stepSixView.setLayoutParams(lp);
                // Same placement formulas as step 2, applied to the long-press hand.
                RelativeLayout.LayoutParams lp1 = (LayoutParams) stepSixHandView.getLayoutParams();
                lp1.leftMargin = (rect.left + rect.right) / 2 - buttonDownBitmap.getHeight() / 2  + DensityUtil.dip2px(getContext(), 30);
                lp1.topMargin = rect.top - buttonDownBitmap.getHeight() / 5;
                lp1.rightMargin = 0;
                lp1.bottomMargin = 0;
                stepSixHandView.setLayoutParams(lp1);
            }

        }
        // Redraw so onDraw moves the mask hole to the new step's rectangle.
        invalidate();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
    }

    @Override
    public void onClick(View v) {
        // Clicks only advance steps 0 and 1; later steps advance through presses inside the hole
        // in onInterceptTouchEvent.
        if(step < 2) {
            setStep(step + 1);
        }
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawing into an offscreen layer lets the CLEAR xfermode punch a transparent hole in the
        // mask alone, rather than in content already on the canvas.
        int count = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        // Colour and fill style are set on every draw because the step-4 branch leaves the shared
        // paint in stroke mode with a translucent white colour.
        maskPaint.setColor(Color.parseColor("#CC000000"));
        maskPaint.setAntiAlias(true);
        maskPaint.setStyle(Paint.Style.FILL);
        int w = getWidth();
        int h = getHeight();
        canvas.drawRect(new Rect(0, 0, w, h), maskPaint);
        Rect rect = getCurHoleRect();
        if (rect != null) {
            // At step 4 the mask has no hole; a dashed 1 dp rounded outline, inset 16 dp on each
            // side, marks the rectangle instead. At density 3 the dashes are 12 px on and 12 px
            // off.
            if (step == 4) {
                maskPaint.setColor(Color.parseColor("#66FFFFFF"));
                maskPaint.setStrokeWidth(density);
                maskPaint.setStyle(Paint.Style.STROKE);
                maskPaint.setPathEffect(new DashPathEffect(new float[]{4 * density, 4 * density}, 0));
                Path circlePath = new Path();
                circlePath.addRoundRect(rect.left + 16 * density, rect.top, rect.right - 16 * density, rect.bottom, 2 * density, 2 * density, Path.Direction.CW);

                canvas.drawPath(circlePath, maskPaint);
            } else {
                maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                canvas.drawRect(rect, maskPaint);
            }
            // Step 3 clears a second hole over holeRects.get(1), still in CLEAR mode since step 3
            // never takes the outline branch; rect now points at that second rectangle.
            if(step == 3){
                rect = holeRects.get(1);
                canvas.drawRect(rect, maskPaint);
            }
            // Resetting the xfermode before the bitmap draw keeps editBitmap1 from clearing pixels
            // as well.
            maskPaint.setXfermode(null);
            //for edit bitmap
            if (step == 0) {
                // The bitmap is centred horizontally with its top dip2px(5) above the hole's
                // bottom, so it slightly overlaps the hole.
                Rect re2 = new Rect(rect);
                re2.top = re2.bottom - DensityUtil.dip2px(getContext(), 5);
                re2.bottom = re2.top + editBitmap1.getHeight();
                re2.left = (getWidth() - editBitmap1.getWidth()) / 2;
                re2.right = re2.left + editBitmap1.getWidth();
                canvas.drawBitmap(editBitmap1, null, re2, maskPaint);
            }
        }
        // Restoring composites the masked layer back onto the canvas.
        canvas.restoreToCount(count);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        boolean isDown = (action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN;
        // At step 4 any touch event, not only a press inside the hole, ends the gesture step: with
        // more than one clip in the editor it moves on to step 5, otherwise the overlay is hidden.
        if(this.step == 4){
            if(EditorController.getInstance().getClipList().size() > 1)
                jumpToLongClickStep();
            else
                setVisibility(GONE);
            return super.onInterceptTouchEvent(ev);
        }
        // For a non-press event, a step below 2, or a press outside the hole, the overlay stays
        // clickable so it takes the touch. A press inside the hole makes it non-clickable, leaving
        // the touch for the views beneath, and then advances the step.
        if(!isDown || step < 2 ||!getCurHoleRect().contains((int) ev.getX(), (int) ev.getY())){
            setClickable(true);
        }else if(step >= 2) {
            setClickable(false);
            // Steps 2 and 3 advance by one. At step 5 the step < 4 check leaves the step
            // unchanged, so a press inside the hole hides the overlay.
            if(this.step < 4)
                setStep(this.step + 1);
            if(this.step == 5){
                setVisibility(GONE);
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
