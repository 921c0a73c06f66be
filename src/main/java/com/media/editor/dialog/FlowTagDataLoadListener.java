/*
 * Receives the tag list loaded for a MediaFlowTagDialog and posts it to the main thread, where the
 * dialog's applyTags takes it so the views are touched there.
 */
package com.media.editor.dialog;

import com.media.editor.material.bean.MediaTagBean;
import com.media.editor.material.listener.TagListener;

import java.util.List;

import common.MainThreadHandler;

/** The tags loaded for the flow tag dialog: shown with the earlier selection marked. */
class FlowTagDataLoadListener implements TagListener {
    final MediaFlowTagDialog dialog;

    FlowTagDataLoadListener(MediaFlowTagDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(final List<MediaTagBean> list) {
        MainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                dialog.applyTags(list);
            }
        });
    }

    /**
     * A failed load leaves the dialog's tags as they are.
     */
    @Override
    public void onFailure(int code, String msg) {
    }
}
