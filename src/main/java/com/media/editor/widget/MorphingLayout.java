/*
 * Animates a small red button into a large circle and back, paired with an image that grows and
 * shrinks behind it. Tapping the button or the cover image runs morphToCircle, which morphs the
 * button to a 65 dp circle while fading it out. It also scales the back image up from the button's
 * size, then calls the dismiss callback after 300 ms. morphToRect runs the reverse, back to a 32
 * dp square with 6 dp corners. Every animation and morph lasts 300 ms, which matches the dismiss
 * delay.
 */
package com.media.editor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dd.morphingbutton.MorphingButton;
import com.media.editor.R;

public class MorphingLayout extends FrameLayout implements View.OnClickListener {
    MorphingButton morphingButton;
    ImageView coverImg;
    ImageView backImg;

    AlphaAnimation fadeInAnim;
    AlphaAnimation fadeOutAnim;
    ScaleAnimation scaleUpAnim;
    ScaleAnimation scaleDownAnim;
    /**
     * Read at construction, before initView runs, because the morph sizes below are given in dp
     * and multiplied by it.
     */
    float density = getResources().getDisplayMetrics().density;

    DismissCallback dismissCallback;

    public interface DismissCallback {
        void dismiss();
    }

    public MorphingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public MorphingLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initView(context);
    }

    public MorphingLayout(Context context) {
        super(context, null);
        initView(context);
    }

    private void initAnimations(){
        fadeOutAnim = new AlphaAnimation(1.0f,0.0f);
        fadeOutAnim.setDuration(300);

        fadeInAnim = new AlphaAnimation(0.0f,1.0f);
        fadeInAnim.setDuration(300);

        // 32/65 is the square's 32 dp side over the circle's 65 dp side, about 0.49, so the back
        // image scales between the button's small size and full size around its center.
        scaleDownAnim = new ScaleAnimation(
            1.0f, 32.0f/65.0f,
            1.0f, 32.0f/65.0f,
        Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f);
        scaleDownAnim.setDuration(300);

        scaleUpAnim = new ScaleAnimation(
                32.0f/65.0f, 1.0f,
                32.0f/65.0f, 1.0f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f);
        scaleUpAnim.setDuration(300);
    }

    private void initView(Context context) {
        // Inflated with no parent, so the root's layout_ attributes are not applied and addView
        // gives it this frame's default params.
        View view = LayoutInflater.from(context).inflate(R.layout.view_morphing_layout, null, false);
        addView(view);

        morphingButton = view.findViewById(R.id.morphing_button);
        coverImg = view.findViewById(R.id.cover_img);
        backImg = view.findViewById(R.id.back_img);
        morphingButton.setOnClickListener(this);
        coverImg.setOnClickListener(this);
        initAnimations();
    }

    /**
     * Returns this so the call can be chained right after construction.
     */
    public MorphingLayout setDismissCallback(DismissCallback callBack){
        dismissCallback = callBack;
        return this;
    }

    public void morphToCircle(){
        morphingButton.setVisibility(INVISIBLE);
        MorphingButton.Params circle = MorphingButton.Params.create()
                .duration(300)
                .cornerRadius((int) (65*density))
                .width((int) (65*density))
                .height((int) (65*density))
                .color(getResources().getColor(R.color.theme_red))
                .colorPressed(getResources().getColor(R.color.theme_red));
        morphingButton.morph(circle);
        morphingButton.startAnimation(fadeOutAnim);
        backImg.startAnimation(scaleUpAnim);
        backImg.setVisibility(VISIBLE);
    }

    public void morphToRect(){
        morphingButton.setVisibility(VISIBLE);
        MorphingButton.Params circle = MorphingButton.Params.create()
                .duration(300)
                .cornerRadius((int) (6*density))
                .width((int) (32*density))
                .height((int) (32*density))
                .color(getResources().getColor(R.color.theme_red))
                .colorPressed(getResources().getColor(R.color.theme_red));
        morphingButton.morph(circle);
        morphingButton.startAnimation(fadeInAnim);
        backImg.startAnimation(scaleDownAnim);
        backImg.setVisibility(INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v == coverImg || v == morphingButton){
            morphToCircle();
            // The 300 ms delay equals the morph and animation durations, so the callback fires
            // once the circle has finished expanding.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (null != dismissCallback){
                        dismissCallback.dismiss();
                    }
                }
            }, 300);
        }

    }

    /**
     * The resource is set on the back image, the one that scales up in morphToCircle, not on
     * coverImg.
     */
    public void setCoverImg(int resId) {
        if (null != backImg){
            backImg.setImageResource(resId);
        }
    }
}
