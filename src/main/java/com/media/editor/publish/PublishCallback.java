/*
 * Upload listener for the share page's publish. Uploader callbacks may come off the main thread,
 * so each dialog or page change is posted to MainThreadHandler. Progress moves the dialog; success
 * dismisses it, stores share data, marks the page published and shares. Picture, video and network
 * failures all go through fail(). The video URL lands in uploadedVideoUrl, which
 * NetworkRetryCallback checks to skip the cover upload on retry.
 */
package com.media.editor.publish;

import android.app.Activity;

import com.media.editor.helper.UiMessages;
import com.media.editor.helper.VideoUploader;

import common.MainThreadHandler;

/**
 * The publish of the share page: the progress dialog follows the upload; once the video is up
 * the page keeps its share data, counts as published and shares to the chosen platform.
 */
class PublishCallback implements VideoUploader.UploadListener {
    final FragmentSharePublish fragment;

    PublishCallback(FragmentSharePublish fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUploadStart() {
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
    public void onUploadProgress(final int percent) {
        // percent is final so the posted runnable can read it on the main thread.
        MainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                fragment.progressDialog.setProgress(percent);
            }
        });
    }

    @Override
    public void onUploadVideoSuccess(boolean isGoUpload, final String response) {
        MainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                fragment.progressDialog.dismissAllowingStateLoss();
                // parse gives null when the response has no "share" object, and the page then
                // holds null share data. shareToPlatform runs after this, so it sees this upload's
                // data.
                fragment.setShareData(ShareDataParser.parse(response));
                fragment.setPublished(true);
                fragment.shareToPlatform();
            }
        });
    }

    @Override
    public void onVideoUrlReceived(String url) {
        // Set directly on the calling thread, without a post.
        fragment.uploadedVideoUrl = url;
    }

    @Override
    public void onPublishSuccess(String data, String message) {
    }

    @Override
    public void onNetError() {
        fail();
    }

    private void fail() {
        MainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                fragment.progressDialog.dismissAllowingStateLoss();
            }
        });
        // The failure notice is sent without waiting for the posted dismiss, and is skipped when
        // the fragment is detached.
        Activity activity = fragment.getActivity();
        if (activity != null) {
            UiMessages.postUploadFail(activity);
        }
    }
}
