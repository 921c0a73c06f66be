/*
 * Fades a reply row's container from alpha 20 black down to alpha 8 as its animator runs.
 */
package com.media.editor.detailpage;

import android.animation.ValueAnimator;

class ReplyHighlightListener implements ValueAnimator.AnimatorUpdateListener {
    final ReplyViewHolder holder;

    ReplyHighlightListener(ReplyViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // For example, value 0.5 gives 14, or 0x0E000000. Value 1 gives 8, or 0x08000000, the
        // reply's resting background.
        float factor = ((float) animation.getAnimatedValue()) * -12f + 20f; //[0, 1f] -> [20, 8]
        int alpha = ((int) factor) << 24;

        holder.replyContainer.setBackgroundColor(alpha);
    }
}
