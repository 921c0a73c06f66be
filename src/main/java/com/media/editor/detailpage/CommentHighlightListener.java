/*
 * Fades a comment row's translucent black background to transparent as its animator runs, setting
 * a new color on each frame.
 */
package com.media.editor.detailpage;

import android.animation.ValueAnimator;

class CommentHighlightListener implements ValueAnimator.AnimatorUpdateListener {
    final CommentViewHolder holder;

    CommentHighlightListener(CommentViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The int cast truncates, and the shift puts the result in the alpha byte over black. For
        // example, value 0.5 gives 10, or 0x0A000000, and value 1 gives 0, fully transparent.
        float factor = ((float) animation.getAnimatedValue()) * -20f + 20f; //[0, 1f] -> [20, 0]
        int alpha = ((int) factor) << 24;

        holder.itemView.setBackgroundColor(alpha);
    }
}
