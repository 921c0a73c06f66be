package com.media.editor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;

/**
 * The VIP activity's opening animation, which keeps the activity's show button beside it.
 */
public class MLottieAnimationView extends LottieAnimationView {

    /** The button shown with the National Day (十一活动) activity. */
    private ImageView showButton;

    public MLottieAnimationView(Context context) {
        super(context);
    }

    public MLottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShiyihuodongData(ImageView showButton) {
        this.showButton = showButton;
    }
}
