/*
 * Click listener bound to the filter dialog; its click handler takes no action.
 */
package com.media.editor.record;

import android.view.View;

class RecordLutClickListener implements View.OnClickListener {

    final RecordLutDialog lutDialog;

    RecordLutClickListener(RecordLutDialog lutDialog) {
        this.lutDialog = lutDialog;
    }

    @Override
    public void onClick(View v) {

    }
}
