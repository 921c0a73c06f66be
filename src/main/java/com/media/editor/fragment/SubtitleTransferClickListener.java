package com.media.editor.fragment;

import android.view.View;

import com.media.editor.R;
import com.media.editor.helper.AuxHelper;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.util.FileUtil;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;
import com.media.editor.video.EditorController;
import com.media.editor.view.SubtitleView;

import java.util.List;

/**
 * Goes on to the next step (onContinueClick) after availability, the edit state, a 500 ms
 * double-click guard and file existence have all been checked.
 */
class SubtitleTransferClickListener implements View.OnClickListener {

    final Fragment_Edit fragment;

    SubtitleTransferClickListener(Fragment_Edit fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!AuxHelper.getInstance().isClickAllowed()) {
            return;
        }
        if (!fragment.frameSlideFragment.checkOperable(true)) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        // Clicks less than 500 ms after lastContinueTime are ignored; onContinueClick updates
        // lastContinueTime.
        if (currentTime - fragment.lastContinueTime < 500) {
            return;
        }
        SubtitleView.hor = false;
        List<MediaData> list = EditorController.getInstance().getClipList();
        // Stops at the first missing clip file. With several clips, the message names the clip by
        // its 1-based position.
        for (int i = 0; i < list.size(); i++) {
            if (!FileUtil.exists(list.get(i).path)) {
                String errorMsg;
                if (list.size() == 1) {
                    errorMsg = ResourceUtil.getString(R.string.file_not_exist);
                } else {
                    errorMsg = ResourceUtil.getString(R.string.the) + (i + 1) + ResourceUtil.getString(R.string.segment_file_not_exist);
                }
                ToastUtil.show(errorMsg);
                return;
            }
        }
        // If no guide dialog is shown, the next step starts now. Otherwise the dialog starts it
        // through the task.
        if (!fragment.showConfirmIfNeeded(
                ResourceUtil.getString(R.string.operation_lead_subtitle_transfer_fail_hint), new SubtitleTransferTask(this))) {
            fragment.onContinueClick();
        }
    }

}
