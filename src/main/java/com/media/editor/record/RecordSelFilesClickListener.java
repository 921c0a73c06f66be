/*
 * Handles the button that builds a video from the recording tray. It logs how many items the view
 * holds, opens all recorded projects in the editor, logs the tray-to-edit event, then leaves the
 * recording screen. Both analytics events are skipped when analytics are disabled.
 */
package com.media.editor.record;

import android.view.View;

import com.media.editor.MediaApplication;
import com.media.editor.fragment.FragmentNavigator;
import com.media.editor.helper.EventTracker;

import java.util.HashMap;

class RecordSelFilesClickListener implements View.OnClickListener {

    final RecordSelFilesView filesView;

    RecordSelFilesClickListener(RecordSelFilesView filesView) {
        this.filesView = filesView;
    }

    @Override
    public void onClick(View v) {
        if (!MediaApplication.isAnalyticsDisabled()) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("value", "" + filesView.mData.size());
            EventTracker.onEvent(filesView.getContext(), "qhme_build_video_num", params);
        }
        RecordProjectManager.getInstance().openInEditor();
        if (!MediaApplication.isAnalyticsDisabled()) {
            EventTracker.onEvent(filesView.getContext(), "qhme_record_tray_to_edit");
        }
        FragmentNavigator.exitRecord(filesView.parentFragment);
    }
}
