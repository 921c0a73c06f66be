/*
 * Default confirm click handler that passes the rating bar's star count, or 0 without a bar, to
 * the dialog's RateListener.
 */
package com.media.editor.market;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    final RatingDialog owner;

    SubmitClickListener(RatingDialog ratingDialog) {
        this.owner = ratingDialog;
    }

    @Override
    public void onClick(View view) {
        if (owner.listener != null) {
            owner.listener.onRate(owner.ratingBar != null ? owner.ratingBar.getStarCount() : 0);
        }
    }
}
