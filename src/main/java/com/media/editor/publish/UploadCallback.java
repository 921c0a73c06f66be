package com.media.editor.publish;

import com.media.editor.helper.UiMessages;
import com.media.editor.upload.UploadUrlHelper;

/**
 * Result of the cover upload before publishing: when the cover was uploaded for a share, the
 * video is published next; a failed upload closes the progress dialog and says so.
 */
class UploadCallback implements UploadUrlHelper.OnUploadListener {
    final FragmentSharePublish fragment;
    /** Whether publishing follows the upload. */
    final boolean share;

    UploadCallback(FragmentSharePublish fragment, boolean share) {
        this.fragment = fragment;
        this.share = share;
    }

    @Override
    public void onSuccess(String url) {
        fragment.uploadedVideoUrl = url;
        if (share && fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fragment.publishVideo();
                }
            });
        }
    }

    @Override
    public void onFailed(String error) {
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (fragment.progressDialog != null && fragment.progressDialog.isAdded()) {
                    fragment.progressDialog.dismissAllowingStateLoss();
                }
            }
        });
        UiMessages.postUploadFail(fragment.getActivity());
    }
}
