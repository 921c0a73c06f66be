/*
 * Copies each animated integer into the target view's top margin, which drives the 0-to-marginPx
 * animation started by expandItem.
 */
package com.media.editor.material.adpter;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.RelativeLayout;

class TopMarginUpdateListener implements ValueAnimator.AnimatorUpdateListener{

   final SubtitleTabRecyclerAdapter adapter;
   final View view;

   TopMarginUpdateListener(SubtitleTabRecyclerAdapter adapter, View view) {
    this.adapter = adapter;
    this.view = view;
  }

                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int value = (Integer) valueAnimator.getAnimatedValue();
                    // The cast requires the view's parent to be a RelativeLayout.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                    layoutParams.topMargin = value;
                    // The params object is edited in place, so requestLayout is what makes the new
                    // margin take effect.
                    view.requestLayout();
                }
            }
