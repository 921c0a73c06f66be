/*
 * Turns a tap on a rating bar child into a star count, applies it to the bar and notifies the
 * bar's listener. It does nothing while the bar is not clickable.
 */
package com.media.editor.market;

import android.view.View;

class StarClickListener implements View.OnClickListener {
    final RatingBarView ratingBar;

    StarClickListener(RatingBarView ratingBar) {
        this.ratingBar = ratingBar;
    }

    @Override
    public void onClick(View view) {
        if (ratingBar.clickable) {
            // The tapped child's index is halved, so child index 4 gives 2 and a rating of 3.
            int i = ratingBar.indexOfChild(view) / 2;
            ratingBar.ratingCount = i + 1;
            ratingBar.setRating(ratingBar.ratingCount, false);
            if (ratingBar.ratingListener != null) {
                ratingBar.ratingListener.onRated(ratingBar.bindObject, ratingBar.ratingCount);
            }
        }
    }
}
