/*
 * Cancel button handler for the delete-subtitle dialog; it only dismisses the dialog and leaves
 * all subtitles and ids untouched.
 */
package com.media.editor.xunfei.record;

import android.view.View;

import com.media.editor.util.CheckDialog;

class CancelClickListener implements View.OnClickListener {
    final RecordSubtitleModifyHelper helper;
    final CheckDialog dialog;

    CancelClickListener(RecordSubtitleModifyHelper helper, CheckDialog dialog){
        this.helper = helper;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
