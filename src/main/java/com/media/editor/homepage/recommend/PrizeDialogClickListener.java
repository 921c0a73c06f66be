/*
 * Only the dialog passed in at construction is dismissed; nothing else on the race page changes.
 */
package com.media.editor.homepage.recommend;

import android.view.View;

import com.media.editor.ranking.ChallengeDialog;

/** Closes the race's prize dialog. */
class PrizeDialogClickListener implements View.OnClickListener {
    final FragmentPlayCourseRace fragment;
    /**
     * The dialog this listener belongs to, given at construction.
     */
    final ChallengeDialog dialog;

    PrizeDialogClickListener(FragmentPlayCourseRace fragment, ChallengeDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
