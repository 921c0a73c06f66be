/*
 * Click handler for the sheet's edit button. It asks MainActivity.instance to start media
 * selection and dismisses the sheet; unless statistics are disabled, it then logs an edit event
 * and the shared video event with "from" set to "1".
 */
package com.media.editor.base;

import android.view.View;

import com.media.editor.MainActivity;
import com.media.editor.MediaApplication;
import com.media.editor.helper.EventTracker;

import java.util.HashMap;

class AddNewEditListener implements View.OnClickListener {
    final AddNewDialog dialog;

    AddNewEditListener(AddNewDialog addNewDialog) {
        this.dialog = addNewDialog;
    }

    @Override
    public void onClick(View v) {
        MainActivity.instance.startSelectMedia();
        this.dialog.dismiss();
        if (!MediaApplication.isStatisticsDisabled()) {
            EventTracker.onEvent(MediaApplication.getContext(), "qhme_tab_centerAdd_edit");
            HashMap<String, String> params = new HashMap<>();
            params.put("from", "1");
            EventTracker.onEvent(MediaApplication.getContext(), "qhme_do_video", params);
        }
    }
}
