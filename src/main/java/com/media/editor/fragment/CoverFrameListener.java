/*
 * Receives frame results and scrubbing events from the cover selection view. In waiting mode, set
 * when the user confirmed before any frame was available, it hides the loading dialog and closes
 * the screen once a frame or an error arrives. Otherwise good frames are shown as the cover
 * preview, and time changes pause the player and seek it.
 */
package com.media.editor.fragment;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.media.editor.helper.EditorHelper;
import com.media.editor.video.PlayerLayoutControler;
import com.media.editor.view.CoverSelectViewByPath;

/**
 * 帧回调监听
 */

class CoverFrameListener implements CoverSelectViewByPath.CoverSelectListener {

    final FragmentCoverSelect fragment;

    CoverFrameListener(FragmentCoverSelect fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBitmapChanged(Bitmap bitmap) {
        // Waiting mode always closes the fragment. A usable bitmap is first stored as the cover
        // and handed to postUiTask; a null or recycled one closes without saving a cover.
        if (fragment.isWaiting) {
            Log.d("mtest", "getCurFrame coverSelectView hideDialogInChildThread");
            EditorHelper.getInstance().hideDialogInChildThread();
            if ((bitmap == null) || (bitmap.isRecycled())) {
                FragmentNavigator.closeFragment(fragment);
            } else {
                fragment.coverBitmap = bitmap;
                Log.d("mtest", "getCurFrame bitmap :" + bitmap + " ");
                fragment.postUiTask();
                FragmentNavigator.closeFragment(fragment);
            }
        } else if ((bitmap != null && !bitmap.isRecycled())) {
            fragment.coverImage.setVisibility(View.VISIBLE);
            fragment.coverBitmap = bitmap;
            fragment.coverImage.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onTimeChanged(long time) {
        // Hides the still preview while scrubbing so the player's frame is seen instead.
        if (fragment.coverImage.getVisibility() == View.VISIBLE) {
            fragment.coverImage.setVisibility(View.INVISIBLE);
        }
        long durationInMs = PlayerLayoutControler.getInstance().getDuration();
        long seekTime = time;
        // Keeps the seek inside the clip. With a duration of 10000 ms and a time of 10500, the
        // seek goes to 9996; a time of 8000 seeks to 8000.
        if (time > durationInMs) {
            seekTime = durationInMs - 4;
        }
        PlayerLayoutControler.getInstance().pause();
        PlayerLayoutControler.getInstance().seekTo(seekTime);
    }

    @Override
    public void onError(String err) {
        // Errors are ignored unless a confirm is waiting; in that case the dialog is hidden and
        // the screen closed.
        if (fragment.isWaiting) {
            Log.d("mtest", "onError  coverSelectView hideDialogInChildThread");
            EditorHelper.getInstance().hideDialogInChildThread();
            FragmentNavigator.closeFragment(fragment);
        }
    }
}
