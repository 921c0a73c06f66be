/*
 * Loads "v.json" with images from the "images/" asset folder into a LottieAnimationView, loops it
 * forever, attaches an ExpandUpdateListener and starts it; a null view is ignored.
 */
package com.media.editor.helper;

import android.animation.ValueAnimator;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

public class LottieHelper {
    public static void setupLottieAnimation(LottieAnimationView la) {
        if (la == null) {
            return;
        }
        
        la.setAnimation("v.json");
        la.setImageAssetsFolder("images/");
        la.setRepeatCount(ValueAnimator.INFINITE);
        
        // 添加动画监听器
        if (la != null) {
            la.addAnimatorListener(new ExpandUpdateListener());
        }
        
        // 显示动画并启动
        la.setVisibility(View.VISIBLE);
        la.playAnimation();
    }
}
