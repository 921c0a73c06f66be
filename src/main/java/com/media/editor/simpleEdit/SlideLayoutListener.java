/*
 * Completes slide view setup after the slide panel's first layout. It initialises the slide view
 * and removes itself so it runs once. It then fixes the shared view width, syncs and redraws the
 * axis and overlay, and loads the fragment's clip as the only entry at key 0.
 */
package com.media.editor.simpleEdit;

import android.view.ViewTreeObserver;

import com.media.editor.fragment.ClipInfo;
import com.media.editor.view.frameslide.BaseVideoSlideView;

import java.util.TreeMap;

class SlideLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final Fragment_SimpleAxis fragment;

    SlideLayoutListener(final Fragment_SimpleAxis fragment) {
        this.fragment = fragment;
    }

    public void onGlobalLayout() {
        this.fragment.slideView.init(this.fragment.mContext);
        this.fragment.mSlidePanel.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        // The static width comes from the panel's measured width only while it is 0; a nonzero
        // width set earlier is kept.
        if (BaseVideoSlideView.viewWidth == 0) {
            BaseVideoSlideView.viewWidth = this.fragment.mSlidePanel.getMeasuredWidth();
            this.fragment.slideView.getDataController().setScreenWidth(BaseVideoSlideView.viewWidth);
        }
        this.fragment.slideView.syncAxisPosition();
        this.fragment.slideView.invalidate();
        this.fragment.overlayView.invalidate();
        if (this.fragment.mClipInfo != null) {
            final TreeMap<Integer, ClipInfo> clipInfoTreeMap = new TreeMap<>();
            clipInfoTreeMap.put(0, this.fragment.mClipInfo);
            if (this.fragment.slideView != null) {
                this.fragment.slideView.setClips(clipInfoTreeMap);
                this.fragment.slideView.syncAxisPosition();
                this.fragment.slideView.invalidate();
            }
        }
    }
}
