/*
 * One-shot global layout callback. Once the slide panel is laid out, it initialises the key-frame
 * view, applies the axis's clip to it and schedules a scroll to the player's current time.
 */
package com.media.editor.material;

import android.view.ViewTreeObserver;

import com.media.editor.fragment.ClipInfo;
import com.media.editor.view.frameslide.KeyFramesVideoSlideView;

import java.util.TreeMap;

class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
   final Fragment_KeyframesAxis axis;

   LayoutListener(Fragment_KeyframesAxis axis) {
      this.axis = axis;
   }

   @Override
   public void onGlobalLayout() {
       axis.keyFramesView.init(axis.mContext);
       // Removed at once, so later layout passes do not run the initialisation again.
       axis.mSlidePanel.getViewTreeObserver().removeGlobalOnLayoutListener(this);
       // frameWidth is static and shared between views; only the first layout that finds it at 0
       // sets it from the panel's measured width.
       if (KeyFramesVideoSlideView.frameWidth == 0) {
           KeyFramesVideoSlideView.frameWidth = axis.mSlidePanel.getMeasuredWidth();
           axis.keyFramesView.getDataController().setScreenWidth(KeyFramesVideoSlideView.frameWidth);
       }
       axis.keyFramesView.notifyAxisChanged();
       axis.keyFramesView.invalidate();
       if (axis.mClipInfo != null) {
           // Wraps the single clip in a map under key 0, the form that applyEffects takes.
           final TreeMap<Integer, ClipInfo> mMockClipGroup = new TreeMap<>();
           mMockClipGroup.put(0, axis.mClipInfo);
           if (axis.keyFramesView != null) {
               axis.keyFramesView.applyEffects(mMockClipGroup);
               axis.refreshKeyFrames();
               axis.keyFramesView.notifyAxisChanged();
               axis.keyFramesView.invalidate();
               // The scroll runs 200 ms later on the axis handler, after the effects and key
               // frames have been refreshed.
               axis.mHandler.postDelayed(new ScrollTimeRunnable(this), 200L);
           }
       }
   }
}
