/*
 * Forwards ImageTipHelper's tap callback to the record main fragment, reading its tipHelper field
 * at tap time rather than at construction.
 */
package com.media.editor.mediarecorder;

import android.view.View;

import com.media.editor.helper.ImageTipHelper;

/**
 * A tap on the record guide tip closes it.
 */
class RecordTipListener implements ImageTipHelper.ImageTipListener {
    final Fragment_Media_Record_Main mainFragment;

    RecordTipListener(Fragment_Media_Record_Main main) {
        this.mainFragment = main;
    }

    @Override
    public void onClick(View view) {
        // A null tipHelper turns the tap into a no-op.
        if (mainFragment.tipHelper != null) {
            mainFragment.tipHelper.dismiss();
        }
    }
}
