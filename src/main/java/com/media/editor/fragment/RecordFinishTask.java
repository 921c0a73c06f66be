package com.media.editor.fragment;

import com.media.editor.R;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;

/**
 * The segments are combined. After Finish the take is complete and saved; otherwise the combined
 * take opens in the preview. A failed combine is reported.
 */
class RecordFinishTask implements Runnable {
    final Fragment_Separate fragment;
    final boolean success;

    RecordFinishTask(Fragment_Separate fragment, boolean success) {
        this.fragment = fragment;
        this.success = success;
    }

    @Override
    public void run() {
        boolean finish = fragment.segmentStopRequested;
        boolean preview = fragment.segmentPauseRequested;
        fragment.segmentStopRequested = false;
        fragment.segmentPauseRequested = false;
        if (!success) {
            ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.video_compose_fail));
            return;
        }
        if (finish) {
            fragment.recordingComplete = true;
            fragment.saveSegmentsDelayed();
        } else if (preview) {
            fragment.openCombinePreview();
        }
    }
}
