/*
 * Click handler for the sheet's camera button. It asks MainActivity.instance to check recording
 * permissions and dismisses the sheet; unless statistics are disabled, it then logs a shoot event
 * and a shared video event whose "from" parameter is "2".
 */
package com.media.editor.base;

import android.view.View;

import com.media.editor.MainActivity;
import com.media.editor.MediaApplication;
import com.media.editor.helper.EventTracker;

import java.util.HashMap;

class AddNewCameraListener implements View.OnClickListener {
    final AddNewDialog dialog;

    AddNewCameraListener(AddNewDialog addNewDialog) {
        this.dialog = addNewDialog;
    }

    @Override
    public void onClick(View v) {
        MainActivity.instance.checkRecordPermissions();
        this.dialog.dismiss();
        if (!MediaApplication.isStatisticsDisabled()) {
            EventTracker.onEvent(MediaApplication.getContext(), "qhme_tab_centerAdd_shoot");
            HashMap<String, String> params = new HashMap<>();
            params.put("from", "2");
            EventTracker.onEvent(MediaApplication.getContext(), "qhme_do_video", params);
        }
    }
}
