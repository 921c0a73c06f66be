/*
 * Plays a one-off slide-in on the given frame; attach only calls bindView, and neither method uses
 * the context or page.
 */
package com.qihoo360.accounts.ui.base.settings;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.qihoo360.accounts.ui.base.BaseViewFragment;

/**
 * Slides a page's verification frame in from the bottom when the page opens.
 */
public class FrameSlideDataController {

    public static void bindView(Context context, BaseViewFragment page, View frame) {
        // Y moves from one full height of the frame below its place (1f of itself) to its laid-out
        // place (0f), over 300 ms.
        TranslateAnimation slideIn = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        slideIn.setDuration(300);
        frame.startAnimation(slideIn);
    }

    public static void attach(Context context, BaseViewFragment page, View frame) {
        bindView(context, page, frame);
    }
}
