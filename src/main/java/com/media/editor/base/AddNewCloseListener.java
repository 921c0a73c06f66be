/*
 * Click handler for the sheet's close button: it dismisses the sheet and, unless statistics are
 * disabled, logs one close event.
 */
package com.media.editor.base;

import android.view.View;

import com.media.editor.MediaApplication;
import com.media.editor.helper.EventTracker;

class AddNewCloseListener implements View.OnClickListener {
    final AddNewDialog dialog;

    AddNewCloseListener(AddNewDialog addNewDialog){
        this.dialog = addNewDialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        if (!MediaApplication.isStatisticsDisabled()) {
            EventTracker.onEvent(MediaApplication.getContext(), "qhme_home_add_close");
        }
    }
}
