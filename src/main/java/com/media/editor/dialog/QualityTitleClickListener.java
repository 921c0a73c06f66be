package com.media.editor.dialog;

import android.view.View;

/**
 * The cancel button of the export dialog: closes it without exporting.
 */
class QualityTitleClickListener implements View.OnClickListener {
    final DialogManager manager;

    QualityTitleClickListener(DialogManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        manager.bottomDialog.dismiss();
    }
}
