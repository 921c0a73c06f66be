/*
 * Dialog callback for the detail screen that passes the chosen media list, with the position fixed
 * at construction, to the fragment's openInEditor; cancelling changes nothing.
 */
package com.media.editor.mediarecorder;

import com.media.editor.helper.AlertDialogHelper;
import com.media.editor.scan.MediaBean;

import java.util.List;

class RecordDetailLoadListener implements AlertDialogHelper.MediaSelectListener {
    final Fragment_Media_Record_Detail detailFragment;
    final int position;

    RecordDetailLoadListener(Fragment_Media_Record_Detail detail, int i) {
        detailFragment = detail;
        position = i;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onMediaSelected(List<MediaBean> list) {
        detailFragment.openInEditor(list, position);
    }
}
