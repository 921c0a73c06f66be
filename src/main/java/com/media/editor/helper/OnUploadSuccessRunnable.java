/*
 * Main-thread step that runs after an upload succeeds and share data has been parsed. The owner's
 * flags choose one of three paths. The isShareToDouyin and isShareFlow paths register the owner on
 * the event bus and pass the file and video id to the uploader's share method. The default path
 * hides the progress bar, records a tracking event and opens an UploadResultDialog bound to the
 * owner.
 */
package com.media.editor.helper;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.dratalia.videoplayer.tracker.f;
import com.media.editor.MediaApplication;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.material.fragment.FragmentVideoBeautify;
import com.media.editor.publish.FragmentCompose;
import com.media.editor.util.UploadResultDialog;

import java.util.HashMap;

class OnUploadSuccessRunnable implements Runnable {

    final UploadCallback callback;

    OnUploadSuccessRunnable(UploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // Checked first because the upload callback can arrive after the user has left the screen;
        // on false, isFragmentAlive also unregisters the owner.
        if (!callback.owner.isFragmentAlive()) return;

        if (callback.owner.isTutorial
                && !MediaApplication.isTrackingDisabled()) {
            EventTracker.onEvent(MediaApplication.getContext(), "qhme_tutorial_upload_success");
        }

        // isShareToDouyin wins over isShareFlow when both are set; the default branch runs only
        // when neither is.
        if (callback.owner.isShareToDouyin) {
            Log.d("mtest", "2\u53d1\u5e03\u6210\u529f,\u6b63\u5728\u8df3\u8f6c\u6296\u97f3");
            if (callback.owner.uploader != null) {
                if (callback.owner.fragment != null
                        && callback.owner.fragment.getActivity() != null) {
                    // Registering lets the owner receive UploadProgressCloseEvent, whose handler
                    // unregisters it and hides the loading and progress views.
                    EventBusHelper.register(callback.owner);
                }
                // The id comes from the uploader rather than from owner.videoId, which
                // UploadCallback sets from the parsed response.
                int videoId = callback.owner.uploader.getVideoId();
                callback.owner.uploader.shareToDouyin(
                        callback.owner.fragment.getActivity(),
                        callback.owner.mVideoPath, videoId,
                        callback.owner.isCourseFlow, callback.owner.source);
            }
        } else if (callback.owner.isShareFlow) {
            if (callback.owner.uploader != null) {
                if (callback.owner.fragment != null
                        && callback.owner.fragment.getActivity() != null) {
                    EventBusHelper.register(callback.owner);
                }
                int videoId = callback.owner.uploader.getVideoId();
                callback.owner.uploader.shareVideo(
                        callback.owner.fragment.getActivity(),
                        callback.owner.mVideoPath, callback.owner.isTutorial,
                        videoId, callback.owner.title, callback.owner.isCourseFlow);
            }
        } else {
            // Default path: hide the progress container before the result dialog is shown.
            if (callback.owner.progressContainer != null) {
                callback.owner.progressContainer.setVisibility(View.GONE);
            }
            if (callback.owner.fragment != null
                    && callback.owner.fragment.getActivity() != null) {
                f.pauseVideo();
                if (f.o(callback.owner.fragment.getActivity()) != null) {
                    f.o(callback.owner.fragment.getActivity()).Mz();
                }
                // Tracking parameters start from defaults; type "uploadsuccess" and tutorialId "0"
                // are overwritten below when a tool type or tutorial applies.
                HashMap<String, String> params = new HashMap<>();
                params.put("type", "uploadsuccess");
                params.put("tutorialId", "0");
                // templateId is added only when from equals FragmentCompose.FROM_TEMPLATE; a null
                // or empty from skips it.
                if (!TextUtils.isEmpty(callback.owner.from)
                        && FragmentCompose.FROM_TEMPLATE.equals(callback.owner.from)) {
                    params.put("templateId", callback.owner.templateId);
                }
                // Maps the editing tool to a type label that replaces "uploadsuccess". For
                // example, VIDEO_SPEED gives "speed", VIDEO_SPLIT gives "splitScreen" and an
                // unlisted value gives an empty string. A null fromType keeps "uploadsuccess".
                if (callback.owner.fromType != null) {
                    params.put("type", callback.owner.fromType
                            == FragmentVideoBeautify.FromTypeEnum.VIDEO_BEAUTIFY
                            ? "beauty"
                            : (callback.owner.fromType
                            == FragmentVideoBeautify.FromTypeEnum.VIDEO_SPEED
                            ? "speed"
                            : (callback.owner.fromType
                            == FragmentVideoBeautify.FromTypeEnum.VIDEO_JOINT
                            ? "multiJoint"
                            : (callback.owner.fromType
                            == FragmentVideoBeautify.FromTypeEnum.VIDEO_SPLIT
                            ? "splitScreen" : ""))));
                }
                // For tutorials the default "0" is replaced by the owner's courseVideoId.
                if (callback.owner.isTutorial) {
                    params.put("tutorialId", callback.owner.courseVideoId);
                }

                // Tracking events are skipped when MediaApplication reports tracking as disabled.
                if (!MediaApplication.isTrackingDisabled()) {
                    if (params.size() > 0) {
                        EventTracker.onEvent(
                                MediaApplication.getContext(),
                                "show_publish_bilibili", params);
                    } else {
                        EventTracker.onEvent(
                                MediaApplication.getContext(),
                                "show_publish_bilibili");
                    }
                }
                // If a result dialog is still showing, a repeated success callback does not stack
                // a second one.
                if (callback.owner.composeDialog != null
                        && callback.owner.composeDialog.isShowing()) {
                    return;
                }
                // The new dialog replaces the stored reference and is bound to this controller
                // before it is shown.
                callback.owner.composeDialog = new UploadResultDialog(
                        callback.owner.fragment.getActivity());
                callback.owner.composeDialog.setUploadController(callback.owner);
                callback.owner.composeDialog.showDialog();
            }
        }
    }
}
