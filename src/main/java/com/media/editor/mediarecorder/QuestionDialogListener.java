package com.media.editor.mediarecorder;

import android.view.View;

/**
 * "I know" on the recording help dialog closes it.
 */
class QuestionDialogListener implements View.OnClickListener {
    final Fragment_Media_Record_Main mainFragment;

    QuestionDialogListener(Fragment_Media_Record_Main main) {
        this.mainFragment = main;
    }

    @Override
    public void onClick(View v) {
        mainFragment.questionDialog.dismiss();
    }
}
