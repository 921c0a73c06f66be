// Stand-in for MorphingButton (com.dd.morphingbutton, not served): a button whose rounded
// background morphs (size, corner radius, colour) to the given params over their duration.
package com.dd.morphingbutton;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.Button;

public class MorphingButton extends Button {

    private final GradientDrawable normal = new GradientDrawable();
    private final GradientDrawable pressed = new GradientDrawable();
    private int cornerRadius;
    private int color;
    private int colorPressed;

    public MorphingButton(Context context) {
        this(context, null);
    }

    public MorphingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, pressed);
        background.addState(new int[]{}, normal);
        setBackground(background);
    }

    /** Animates the button from its current look to the given one. */
    public void morph(final Params params) {
        final int fromWidth = getWidth();
        final int fromHeight = getHeight();
        final int fromRadius = cornerRadius;
        final int fromColor = color;
        final int fromPressed = colorPressed;
        final ArgbEvaluator argb = new ArgbEvaluator();
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(params.duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = (float) animation.getAnimatedValue();
                cornerRadius = (int) (fromRadius + (params.cornerRadius - fromRadius) * t);
                color = (int) argb.evaluate(t, fromColor, params.color);
                colorPressed = (int) argb.evaluate(t, fromPressed, params.colorPressed);
                normal.setCornerRadius(cornerRadius);
                pressed.setCornerRadius(cornerRadius);
                normal.setColor(color);
                pressed.setColor(colorPressed);
                ViewGroup.LayoutParams lp = getLayoutParams();
                // This stub resizes only when both the width and the height in the params are
                // positive. The library's morph always resizes the button to the width and height
                // it is given.
                if (lp != null && params.width > 0 && params.height > 0) {
                    lp.width = (int) (fromWidth + (params.width - fromWidth) * t);
                    lp.height = (int) (fromHeight + (params.height - fromHeight) * t);
                    setLayoutParams(lp);
                }
            }
        });
        animator.start();
    }

    /** The look a button morphs to. */
    public static class Params {
        private int duration;
        private int cornerRadius;
        private int width;
        private int height;
        private int color;
        private int colorPressed;

        private Params() {
        }

        public static Params create() {
            return new Params();
        }

        public Params duration(int duration) {
            this.duration = duration;
            return this;
        }

        public Params cornerRadius(int cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        public Params width(int width) {
            this.width = width;
            return this;
        }

        public Params height(int height) {
            this.height = height;
            return this;
        }

        public Params color(int color) {
            this.color = color;
            return this;
        }

        public Params colorPressed(int colorPressed) {
            this.colorPressed = colorPressed;
            return this;
        }
    }
}
