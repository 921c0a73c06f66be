/*
 * Fills a MediaTagDialog with a loaded tag list: on the main thread it replaces the dialog's
 * datas, marks the earlier selection, then refreshes the adapter.
 */
package com.media.editor.dialog;

import com.media.editor.material.bean.MediaTagBean;
import com.media.editor.material.listener.TagListener;

import java.util.List;

import common.MainThreadHandler;

/** The tags loaded for the tag dialog: shown with the earlier selection marked. */
class MediaTagDataLoadListener implements TagListener {
    final MediaTagDialog dialog;

    MediaTagDataLoadListener(MediaTagDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(final List<MediaTagBean> list) {
        MainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                // Clears the static first-load flag shared by every MediaTagDialog once any load
                // succeeds.
                MediaTagDialog.initialLoad = false;
                dialog.datas.clear();
                // A null list leaves datas empty.
                if (list != null) {
                    dialog.datas.addAll(list);
                }
                dialog.markSelected();
                if (dialog.adapter != null) {
                    dialog.adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onFailure(int code, String msg) {
    }
}
