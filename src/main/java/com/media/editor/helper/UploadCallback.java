/*
 * Receives the uploader's events for one upload started by VideoUploadController.startUpload and
 * applies them to that controller. Failures lead to the retry dialog and progress values go to the
 * bar. A successful video upload parses the response into share data and a video id, reports the
 * id on a background thread, then runs OnUploadSuccessRunnable on the main thread.
 */
package com.media.editor.helper;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.media.editor.material.bean.UploadVideoBean;
import com.media.editor.publish.ShareDataParser;

import java.util.List;

import common.MainThreadHandler;
import common.logger.Logger2;

class UploadCallback implements VideoUploader.UploadListener {

    final VideoUploadController owner;

    UploadCallback(VideoUploadController controller) {
        this.owner = controller;
    }

    @Override
    public void onUploadPicFail(int code, String errMsg) {
        Logger2.log("mtest_upload", "uploadPicFail  \u4e0a\u4f20\u5c01\u9762\u5931\u8d25");
        MainThreadHandler.post(new RetryDialogRunnable(this));
    }

    @Override
    public void onUploadVideoFail(int code, String errMsg) {
        Logger2.log("mtest_upload",
                "uploadVideoFail  code :" + code + " errMsg: " + errMsg);
        MainThreadHandler.post(new RetryAfterVideoFailRunnable(this));
    }

    @Override
    public void onPublishSuccess(String data, String message) {
        MainThreadHandler.post(new HideProgressRunnable(this));
    }

    @Override
    public void onNetError() {
        // Unlike the other failure handlers, this one changes views directly instead of posting,
        // and it repeats the checks of RetryDialogRunnable inline.
        if (!owner.isFragmentAlive()) {
            Logger2.log("mtest_upload", "netError ");
            return;
        }
        if (owner.progressContainer == null || owner.fragment == null
                || owner.fragment.getActivity() == null) return;
        if (owner.progressBar != null) {
            owner.progressBar.setProgress(0);
        }
        owner.showRetryDialog(owner.fragment.getActivity());
    }

    @Override
    public void onUploadStart() {
        Logger2.log("mtest_upload", "uploadVideoStart  \u4e0a\u4f20\u89c6\u9891\u5f00\u59cb ");
    }

    @Override
    public void onUploadVideoSuccess(boolean isGoUpload, String videoUrl) {
        Logger2.log("mtest_upload", "uploadVideoSuc  isGoUpload :" + isGoUpload);

        // A null or empty response leaves nothing to parse, so the progress UI is cleared and no
        // share step runs.
        if (videoUrl == null || videoUrl.isEmpty()) {
            owner.hideProgressOnUiThread();
            return;
        }
        // 有视频
        owner.shareData = ShareDataParser.parse(videoUrl);
        // Parsing errors, including a response without a data list, are caught and printed, so the
        // share-data check below still runs.
        try {
            UploadVideoBean uploadVideoBean = JSON.parseObject(
                    videoUrl, UploadVideoBean.class);
            if (uploadVideoBean != null) {
                List<UploadVideoBean.DataBean> list = uploadVideoBean.getData();
                if (list.size() > 0) {
                    UploadVideoBean.DataBean dataBean = list.get(0);
                    if (dataBean != null) {
                        // videoId is stored before the thread starts, so FetchVideoIdRunnable
                        // reads the parsed id and not the -1 set by clear().
                        owner.videoId = dataBean.getId();
                        new Thread(new FetchVideoIdRunnable(this)).start();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Without share data the id report may still run, but the progress UI is hidden and no
        // dialog or share follows.
        if (owner.shareData == null) {
            owner.hideProgressOnUiThread();
            return;
        }
        // 有分享数据，在主线程处理
        new Handler(Looper.getMainLooper()).post(new OnUploadSuccessRunnable(this));
    }

    @Override
    public void onVideoUrlReceived(String url) {
        owner.videoUrl = url;
    }

    @Override
    public void onUploadProgress(final int percent) {
        Log.e("mtest_upload", " uploadVideoProgress percent: " + percent);
        MainThreadHandler.post(new ProgressUpdateRunnable(this, percent));
    }
}
