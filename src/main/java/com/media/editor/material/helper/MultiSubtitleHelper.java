/*
 * Measures and sizes the parent container of subtitle views, and builds a subtitle layout from a
 * SubtitleBean. showSubtitle loads the layout through SubtitleLoader and attaches a
 * SubtitleEditCallback that posts size events when loading finishes. It then passes the root view
 * and its scale to the listener set by setListener. The two static methods act on the parent of
 * the view they are given.
 */
package com.media.editor.material.helper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.media.editor.material.listener.SubtitleListener;
import com.media.editor.material.bean.SubtitleBean;
import com.media.editor.material.color.SubtitleLoader;
import com.media.editor.material.view.BaseSubtitleRelativeView;
import com.media.editor.video.data.SubtitleSticker;

import common.logger.Logger2;

public class MultiSubtitleHelper {
    private final String TAG = "MultiSubtitleTextViewHelper";

    /**
     * Returns {maxWidth, maxHeight} over every child of the parent, the view included, of layout
     * width plus left margin and layout height plus top margin; {0,0} when the view or parent is
     * null. Example: children 100 wide with margin 20, and 150 wide with margin 0, give a width of
     * 150.
     */
    public static int[] getParentChildBounds(View view) {
        int[] maxSize = new int[2];
        if (view == null || view.getParent() == null) return maxSize;
        // Assumes the parent is a ViewGroup; any other ViewParent throws ClassCastException.
        ViewGroup viewGroup = (ViewGroup) view.getParent();

        Logger2.e("invalidateParentWidth", " childCount : " + ((ViewGroup) view.getParent()).getChildCount());
        LayoutParams layoutParams ;
        int width = 0;
        int height = 0;
        int maxWidth = 0;
        int maxHeight = 0;
        int leftMargin = 0;
        int topMargin = 0;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View childView = viewGroup.getChildAt(i);
            // Margins are reset for each child, so a child whose params are none of the three
            // margin types adds its bare width and height.
            leftMargin = 0;
            topMargin = 0;
            layoutParams = childView.getLayoutParams();
            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                LayoutParams params = layoutParams;
                leftMargin = ((RelativeLayout.LayoutParams) params).leftMargin;
                topMargin = ((RelativeLayout.LayoutParams) params).topMargin;
            } else if (layoutParams instanceof FrameLayout.LayoutParams) {
                LayoutParams params = layoutParams;
                leftMargin = ((FrameLayout.LayoutParams) params).leftMargin;
                topMargin = ((FrameLayout.LayoutParams) params).topMargin;
            } else if (layoutParams instanceof LinearLayout.LayoutParams) {
                LayoutParams params = layoutParams;
                leftMargin = ((LinearLayout.LayoutParams) params).leftMargin;
                topMargin = ((LinearLayout.LayoutParams) params).topMargin;
            }

            // WRAP_CONTENT and MATCH_PARENT are negative constants, so such children add their
            // margin minus 2 or 1. Because the maxima start at 0, the result is never negative.
            width = layoutParams.width;
            height = layoutParams.height;
            width += leftMargin;
            height += topMargin;
            if (width > maxWidth) {
                maxWidth = width;
            }
            if (height > maxHeight) {
                maxHeight = height;
            }
        }

        maxSize[0] = maxWidth;
        maxSize[1] = maxHeight;

        return maxSize;
    }

    /**
     * Writes the size into the parent's own layout params and reapplies them so the next layout
     * pass uses it; no-op when the view or its parent is null.
     */
    public static void setParentSize(View view, int width, int height) {
        if (view == null) {
            return;
        }
        ViewGroup viewGroup = (ViewGroup)view.getParent();
        if (viewGroup == null) {
            return;
        }
        LayoutParams layoutParams = viewGroup.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        viewGroup.setLayoutParams(layoutParams);
    }

    private SubtitleListener listener;

    /**
     * model must be non-null; with no listener set, the layout is still built but handed to no
     * one.
     */
    public void showSubtitle(Context context,final SubtitleBean model) {

        SubtitleLoader subtitleLoader=new SubtitleLoader(context,model.getJsonFilePath(), model.getBgFilePath(),model);
        subtitleLoader.setListener(new SubtitleEditCallback(this,model));
        BaseSubtitleRelativeView rootView= subtitleLoader.buildLayout();
        float mProportion = subtitleLoader.getScale();
        if (null != listener) {
            String gifPath = model.getBgFilePath();
            // NaN or non-positive scale becomes 1.0; e.g. 0 gives 1.0, while 0.5 stays 0.5.
            float scale = (Float.isNaN(mProportion) || mProportion <= 0) ? 1.0f : mProportion;
            listener.subtitleTVSuccess(SubtitleSticker.class.getName(), gifPath, null, scale, rootView,model);

        }

    }

    public void setListener(SubtitleListener listener) {
        this.listener = listener;
    }
}
