/*
 * Upload listener for the share dialog's publish. At the start it posts a waiting sign to the main
 * thread. On success, also posted, it hides the sign, stores the parsed share data, releases the
 * publish state, refreshes the page and sends any share picked before publishing. Picture, video
 * and network failures all clear the pending share and report the failure.
 */
package com.media.editor.material.fragment;

import android.app.Activity;

import com.media.editor.helper.EditorHelper;
import com.media.editor.helper.UiMessages;
import com.media.editor.helper.VideoUploader;
import com.media.editor.publish.ShareDataParser;

import common.MainThreadHandler;

/**
 * The publish of the share panel: a waiting sign while it uploads; once the video is up its
 * share data is kept, the publish state is released and a share chosen meanwhile goes out.
 */
class PublishCallback implements VideoUploader.UploadListener {
    final FragmentDialogSharePublish dialog;

    PublishCallback(FragmentDialogSharePublish dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onUploadStart() {
        // Captured before posting; without an activity no waiting sign is shown.
        final Activity activity = dialog.getActivity();
        if (activity != null) {
            MainThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    EditorHelper.getInstance().showWaiting(activity);
                }
            });
        }
    }

    @Override
    public void onUploadPicFail(int code, String errMsg) {
        fail();
    }

    @Override
    public void onUploadVideoFail(int code, String errMsg) {
        fail();
    }

    @Override
    public void onUploadProgress(int percent) {
    }

    @Override
    public void onUploadVideoSuccess(boolean isGoUpload, final String response) {
        MainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                EditorHelper.getInstance().hideWaiting();
                // Share data must be set before sharePendingPlatform, since the share click
                // listeners treat null share data as not yet published.
                dialog.setShareData(ShareDataParser.parse(response));
                dialog.releasePublishState();
                dialog.refreshUi();
                dialog.sharePendingPlatform();
            }
        });
    }

    @Override
    public void onVideoUrlReceived(String url) {
    }

    @Override
    public void onPublishSuccess(String data, String message) {
    }

    @Override
    public void onNetError() {
        fail();
    }

    /**
     * Resetting pendingSharePlatform to -1 drops the platform the user picked, so a later
     * successful upload does not share to it. The failure message needs an activity and is skipped
     * without one.
     */
    private void fail() {
        dialog.pendingSharePlatform = -1;
        EditorHelper.getInstance().hideWaiting();
        Activity activity = dialog.getActivity();
        if (activity != null) {
            UiMessages.postUploadFail(activity);
        }
    }
}
