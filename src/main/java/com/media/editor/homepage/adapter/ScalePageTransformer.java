/*
 * Shrinks ViewPager pages as they move away from a center point shifted by the pager's left
 * padding, so the centered page is drawn full size and its neighbours down to 85%. updateOffsets
 * sets that center and the clamp range from the screen width. transformPage then scales each page
 * from its clamped position.
 */
package com.media.editor.homepage.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.media.editor.MediaApplication;
import com.media.editor.material.view.RelativeLayoutWithId;
import com.media.editor.util.ScreenUtil;
import common.logger.Logger2;

public class ScalePageTransformer implements ViewPager.PageTransformer {
    public static final float SCALE_MAX = 1.0f;
    public static final float SCALE_MID = 0.75f;
    public static final float SCALE_MIN = 0.3f;

    private float maxOffset;
    private float minOffset;

    /**
     * Scale reached one full page away from the center.
     */
    float minScale = 0.85f;
    float maxScale = 1.0f;

    private float centerOffset = -1;

    /**
     * For a 1080px screen and 90px of padding, centerOffset is 90 / (1080 - 180) = 0.1, so
     * positions are clamped to the range -1.1 through 1.1.
     */
    public void updateOffsets(float leftPadding) {
        int screenWidth = ScreenUtil.getScreenWidth(MediaApplication.getContext());
        int left = (int) leftPadding;
        float centerOffset = left * 1.0f / (screenWidth - 2 * left);

        minOffset = -1 - centerOffset;
        maxOffset = 1 + centerOffset;

        this.centerOffset = centerOffset;
    }

    @Override
    public void transformPage(@NonNull View view, float position) {
        // 调整页面的缩放比例

        if (view == null) {
            return;
        }

        // Until updateOffsets runs, both bounds are 0 and centerOffset is -1, so every page is
        // clamped to 0 and drawn at 0.85.
        if (position < minOffset) {
            position = minOffset;
        } else if (position > maxOffset) {
            position = maxOffset;
        }

        int viewWidth = view.getWidth();
        int viewHeight = view.getHeight();

        String mPostion = "1";
        if (view instanceof RelativeLayoutWithId) {
            mPostion = ((RelativeLayoutWithId) view).layoutId;
            if (mPostion.equals("2"))
                Logger2.e("mtest", "mPostion: " + mPostion + " position: " + position);
        }

        // At exactly centerOffset the second branch sets the view to full scale. For
        // example, centerOffset 0.1 and position 0.6 give 1 - 0.5 * 0.15 = 0.925.
        if (position > centerOffset && position <= maxOffset) {
            float scaleFactor = 1 - Math.abs(position - centerOffset) * (1 - minScale);
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
        } else if (position >= minOffset && position <= centerOffset) {
            float scaleFactor = 1 - Math.abs(position - centerOffset) * (1 - minScale);
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
        }
    }
}
