/*
 * Drives a tip's bounce by copying the animator's current value into the top margin of each piece
 * the helper has: the icon image, the text view and, for TXT_PIC_TXT content, the content layout.
 */
package com.media.editor.helper;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

class TipMarginAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final ImageTipHelper helper;

    TipMarginAnimatorListener(ImageTipHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (helper.iconRes > 0) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) helper.tipImage.getLayoutParams();
            // The cast needs an integer animator such as ValueAnimator.ofInt. Every piece gets the
            // same value, so they move together. Example: a frame value of 24 sets each present
            // piece's topMargin to 24 pixels.
            params.topMargin = (Integer) animation.getAnimatedValue();
            helper.tipImage.setLayoutParams(params);
        }
        if (helper.tipShape != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) helper.tipTextView.getLayoutParams();
            params.topMargin = (Integer) animation.getAnimatedValue();
            helper.tipTextView.setLayoutParams(params);
        }
        if (helper.contentType != null && helper.contentType == ImageTipHelper.ContentTypeEnum.TXT_PIC_TXT) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) helper.contentLayout.getLayoutParams();
            params.topMargin = (Integer) animation.getAnimatedValue();
            helper.contentLayout.setLayoutParams(params);
        }
    }
}
