/*
 * RecorderConfig callback for one export of a given RecordItem. onStart and onProgress do nothing.
 * onFinish and onCancel both post their work to the fragment's UI handler, so the saving flag, the
 * media scan and the toast are handled on that handler's thread.
 */
package com.media.editor.fragment;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.record.RecordItem;
import com.media.editor.record.RecordProjectManager;
import com.media.editor.util.MediaRecordUtil;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;
import com.qihoo.recorder.transcode.RecorderConfig;

/**
 * Export of a recording with its filter and subtitles: a finished file goes into the media
 * library and the project; a failure is reported. Either way a new save may start.
 */
class RecordPreviewSaveCallback implements RecorderConfig {
    final Fragment_Record_Preview fragment;
    /**
     * The item is held here rather than read from the fragment, so the result applies to the clip
     * that was exported.
     */
    final RecordItem recordInfo;

    RecordPreviewSaveCallback(Fragment_Record_Preview fragment, RecordItem recordInfo) {
        this.fragment = fragment;
        this.recordInfo = recordInfo;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onFinish(final boolean success, int width, int height) {
        fragment.mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                // Cleared first, on success, failure and cancel alike, so a new save can start.
                fragment.saving = false;
                if (success) {
                    // The scan uses the item's effect file path; the project file is then saved
                    // from the same item.
                    MediaRecordUtil.scanFile(MediaApplication.getContext(), recordInfo.strEffectFilePath);
                    RecordProjectManager.getInstance().saveProjectFile(recordInfo);
                } else {
                    ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.video_compose_fail));
                }
            }
        });
    }

    @Override
    public void onCancel() {
        fragment.mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                fragment.saving = false;
            }
        });
    }
}
