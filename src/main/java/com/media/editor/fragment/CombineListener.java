/*
 * Receives the export callbacks for the combined take and acts only on onFinish; the start,
 * progress and cancel callbacks do nothing. The result is handled on the main looper, whatever
 * thread delivers it.
 */
package com.media.editor.fragment;

import android.os.Handler;
import android.os.Looper;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.record.RecordItem;
import com.media.editor.util.MediaRecordUtil;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;
import com.qihoo.recorder.transcode.RecorderConfig;

/**
 * Export of the combined split-screen take with its filter: a finished file goes into the media
 * library and the preview saves the project and closes; a failure is reported.
 */
class CombineListener implements RecorderConfig {
    final Fragment_Separate_Preview_Conbine fragment;
    final RecordItem fileItem;
    /**
     * Handler on the main looper, so the toast and the fragment calls below run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    CombineListener(Fragment_Separate_Preview_Conbine fragment, RecordItem fileItem) {
        this.fragment = fragment;
        this.fileItem = fileItem;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onFinish(final boolean success, int width, int height) {
        // Posted rather than run directly, so the toast and stopPreview happen on the main thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A failed export only shows a toast; no file is scanned and the preview stays
                // open.
                if (!success) {
                    ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.video_compose_fail));
                    return;
                }
                // The finished file is passed to the media scanner so it appears in the media
                // library.
                MediaRecordUtil.scanFile(MediaApplication.getContext(), fileItem.strEffectFilePath);
                // The preview may have been closed during the export; stopPreview only runs while
                // the fragment is still added.
                if (fragment.isAdded()) {
                    fragment.stopPreview();
                }
            }
        });
    }

    @Override
    public void onCancel() {
    }
}
