/*
 * Enables the confirm button at full opacity once a star is rated, undoing the dimmed state that
 * setupRatingBar sets.
 */
package com.media.editor.market;

class RatingChangeAdapter implements RatingBarView.OnRatingListener {
    final RatingDialog owner;

    RatingChangeAdapter(RatingDialog ratingDialog) {
        this.owner = ratingDialog;
    }

    @Override
    public void onRated(Object object, int rate) {
        owner.sureView.setAlpha(1.0f);
        owner.sureView.setEnabled(true);
    }
}
