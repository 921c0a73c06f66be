package com.media.editor.dialog;

import android.view.View;

/**
 * The cancel button of the export dialog: closes it without exporting.
 */
class ResolutionTitleClickListener implements View.OnClickListener {
    final DialogManager manager;

    ResolutionTitleClickListener(DialogManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        manager.exportDialog.dismiss();
    }
}
