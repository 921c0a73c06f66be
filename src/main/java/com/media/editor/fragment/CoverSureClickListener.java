/*
 * Confirms the cover choice. With a usable current frame, it posts the UI task and closes the
 * screen. Without one, it shows a loading dialog, asks the view for a frame and enters waiting
 * mode; CoverFrameListener then closes the screen when the frame or an error arrives, and
 * CoverSureDelayTask closes it after 1000 ms in any case.
 */
package com.media.editor.fragment;

import android.util.Log;
import android.view.View;

import com.media.editor.MediaApplication;
import com.media.editor.helper.EditorHelper;
import com.media.editor.helper.EventTracker;
import common.MainThreadHandler;

/**
 * 完成
 */

class CoverSureClickListener implements View.OnClickListener {

    final FragmentCoverSelect fragment;

    CoverSureClickListener(FragmentCoverSelect fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Does nothing when the fragment is detached.
        if (fragment == null || fragment.getContext() == null) {
            return;
        }

        if (!MediaApplication.isEventReportDisabled()) {
            EventTracker.onEvent(MediaApplication.getContext(), "qhme_cover_select_sure");
        }

        // A null or recycled current bitmap means no frame is ready yet.
        if (fragment.coverSelectView.getCurBitmap() == null || fragment.coverSelectView.getCurBitmap().isRecycled()) {
            Log.d("mtest", "coverSelectView.getCurBitmap() null ");
            EditorHelper.getInstance().showDialogInChildThread(fragment.getActivity());
            fragment.coverSelectView.getCurFrame();
            // Tells CoverFrameListener to save and close on the next frame result instead of only
            // updating the preview.
            fragment.isWaiting = true;

            // 重新取帧，并在延时后关闭
            MainThreadHandler.postDelayed(new CoverSureDelayTask(this), 1000L);
        } else {
            // Runs the UI task before closing, while the fragment and its frame are still
            // reachable.
            fragment.postUiTask();

            FragmentNavigator.closeFragment(fragment);
        }
    }

}
