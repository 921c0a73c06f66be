/*
 * Shows a centered spinning loading image with a percentage label on top of it. The rotation
 * starts when the view is attached to a window and stops when it is detached. setLoadingPer shows
 * the label for positive values and hides it otherwise.
 */
package com.media.editor.video.template;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.media.editor.R;

public class LoadingPerView extends RelativeLayout {

    private ImageView loading;
    private TextView hintText;
    private RotateAnimation animation;

    public LoadingPerView(Context context) {
        super(context);
        initView();
    }

    public LoadingPerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Protected so subclasses can change start and stop; it relies on initView having created both
     * the image and the animation.
     */
    protected void attachWindow(boolean attach) {
        if(attach) {
            loading.startAnimation(animation);
        }else {
            loading.clearAnimation();
        }
    }

    /**
     * Both children are centered in the parent, so the label sits over the spinner.
     */
    protected void initView() {
        loading = new ImageView(getContext());
        loading.setImageResource(R.drawable.video_loading);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(loading, params);

        hintText = new TextView(getContext());
        hintText.setTextColor(Color.WHITE);
        hintText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        hintText.setGravity(Gravity.CENTER);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(hintText, params);

        // Turns 0 to 361 degrees around the image centre every 700 ms and repeats forever,
        // restarting from 0 each cycle.
        animation = new RotateAnimation(0, 361, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setRepeatMode(Animation.RESTART);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setDuration(700);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachWindow(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attachWindow(false);
    }

    /**
     * Hides the label with alpha rather than visibility, so the layout does not change; for
     * example 0 or -5 hides it, and 45 shows "45%".
     */
    public void setLoadingPer(int per) {
        if(per <= 0) {
            if(hintText.getAlpha() != 0.f) {
                hintText.setAlpha(0.f);
            }
            return;
        }
        // Alpha is set only when it differs, so repeated updates change only the text.
        if(hintText.getAlpha() != 1.f) {
            hintText.setAlpha(1.f);
        }
        hintText.setText(per + "%");
    }
}
