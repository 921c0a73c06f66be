/*
 * Uploads a finished video in two steps. First it saves a cover from the start of the video and
 * uploads it through UploadManager; the cover's url then goes with the video file and its publish
 * fields to the upload API. The answer is stored in response, and videoId is read from it.
 * setUploadParams and setUploadListener must come before upload. shareVideo builds its panel from
 * the stored response, so it only has data after a successful upload.
 */
package com.media.editor.helper;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.media.editor.http.ApiUrls;
import com.media.editor.http.BaseHttp;
import com.media.editor.http.HttpCallback;
import com.media.editor.http.HttpClientHelper;
import com.media.editor.material.bean.VideoFromTypeEnum;
import com.media.editor.material.fragment.FragmentDialogSharePublish;
import com.media.editor.material.fragment.FragmentVideoBeautify;
import com.media.editor.publish.ShareDataParser;
import com.media.editor.upload.UploadManager;
import com.media.editor.util.FileUtil;
import com.media.editor.util.NetworkUtil;
import com.qihoo.qeditor.bdopen.DouyinShareHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

/**
 * Uploads a finished video to the app's API: first a cover taken from its first frame, then the
 * video with its publish details. The listener hears every step.
 */
public class VideoUploader {

    /** Steps of an upload; they may come on worker threads. */
    public interface UploadListener {
        void onUploadStart();

        void onUploadPicFail(int code, String errMsg);

        void onUploadVideoFail(int code, String errMsg);

        void onUploadProgress(int percent);

        /** response is the API's answer to the video upload. */
        void onUploadVideoSuccess(boolean isGoUpload, String response);

        void onVideoUrlReceived(String url);

        void onPublishSuccess(String data, String message);

        void onNetError();
    }

    /**
     * These fields are set by setUploadParams and only read when the video request is built, after
     * the cover upload has finished.
     */
    private String videoPath;
    private String publishType;
    private VideoFromTypeEnum videoFromType;
    private String title;
    private String materialType;
    private String courseVideoId;
    private String templateId;
    private String from;
    private FragmentVideoBeautify.FromTypeEnum fromType;
    private UploadListener listener;
    /** Id the API gave the uploaded video, -1 before. */
    private int videoId = -1;
    /**
     * The raw body of the last successful video upload; clear sets it back to null.
     */
    private String response;

    public void setUploadParams(String videoPath, String publishType, VideoFromTypeEnum videoFromType, String title,
                                String materialType, String courseVideoId, String templateId, String from,
                                FragmentVideoBeautify.FromTypeEnum fromType) {
        this.videoPath = videoPath;
        this.publishType = publishType;
        this.videoFromType = videoFromType;
        this.title = title;
        this.materialType = materialType;
        this.courseVideoId = courseVideoId;
        this.templateId = templateId;
        this.from = from;
        this.fromType = fromType;
    }

    public void setUploadListener(UploadListener listener) {
        this.listener = listener;
    }

    public int getVideoId() {
        return videoId;
    }

    /** Forgets the last upload's result. */
    public void clear() {
        videoId = -1;
        response = null;
    }

    public void upload(FragmentActivity activity) {
        // Without a listener, upload returns silently and nothing is uploaded.
        if (listener == null) {
            return;
        }
        // A missing activity is reported as a network error, just like being offline.
        if (activity == null || !NetworkUtil.isConnected(activity)) {
            listener.onNetError();
            return;
        }
        listener.onUploadStart();
        // saveCover runs on the calling thread, so a slow frame read blocks the caller before any
        // network call.
        String coverPath = saveCover();
        if (coverPath == null) {
            listener.onUploadPicFail(UploadManager.ERROR_NO_FILE, "no cover");
            return;
        }
        UploadManager.getInstance(activity).uploadFile(coverPath, new UploadManager.UploadListener() {
            @Override
            public void done(String url) {
                // The video upload is chained from the cover's success, so a failed cover upload
                // means the video is never sent.
                uploadVideo(url);
            }

            // Cover progress is ignored; the listener's only progress report is the 100 sent after
            // the video upload.
            @Override
            public void onProgress(int percent) {
            }

            @Override
            public void onError(int error) {
                listener.onUploadPicFail(error, "");
            }
        });
    }

    /** The video's first frame as a JPEG in the cache, or null when it cannot be read. */
    private String saveCover() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            // Time 0 in microseconds gives a frame at the very start of the video.
            Bitmap frame = retriever.getFrameAtTime(0);
            if (frame == null) {
                return null;
            }
            // The file name is fixed, so each upload overwrites the previous cover.
            File cover = new File(FileUtil.getCacheDir("cover"), "upload_cover.jpg");
            try (FileOutputStream out = new FileOutputStream(cover)) {
                // The frame is written as a JPEG at quality 90.
                frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            return cover.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                // release runs on every path, including the early null return and exceptions.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private void uploadVideo(String thumbUrl) {
        File file = new File(videoPath);
        if (!file.exists()) {
            listener.onUploadVideoFail(UploadManager.ERROR_NO_FILE, "no video");
            return;
        }
        HashMap<String, String> fields = new HashMap<>();
        // Each null parameter is sent as an empty string, so the request always has all nine
        // fields. Enums are sent by their name.
        fields.put("thumb", thumbUrl == null ? "" : thumbUrl);
        fields.put("title", title == null ? "" : title);
        fields.put("publish_type", publishType == null ? "" : publishType);
        fields.put("video_from", videoFromType == null ? "" : videoFromType.name());
        fields.put("material_type", materialType == null ? "" : materialType);
        fields.put("course_video_id", courseVideoId == null ? "" : courseVideoId);
        fields.put("template_id", templateId == null ? "" : templateId);
        fields.put("from", from == null ? "" : from);
        fields.put("from_type", fromType == null ? "" : fromType.name());
        String url = ApiUrls.URL_UPLOAD_VIDEO + HttpClientHelper.encryptParams(BaseHttp.commonQueryParams(), BaseHttp.getKey());
        HttpClientHelper.uploadFile(file, url, fields, new HttpCallback() {
            @Override
            public void onFailure(int code, String msg) {
                listener.onUploadVideoFail(code, msg);
            }

            @Override
            public void onResponse(String data) {
                // The success order is: the stored response, then any onVideoUrlReceived call from
                // readAnswer, then onUploadProgress(100), then onUploadVideoSuccess.
                response = data;
                readAnswer(data);
                listener.onUploadProgress(100);
                listener.onUploadVideoSuccess(true, data);
            }
        });
    }

    /** Takes the video's id (data[0].id) and address (url) from the upload answer. */
    private void readAnswer(String data) {
        try {
            // If parsing fails, the exception is caught here, videoId keeps its old value and
            // success is still reported.
            JSONObject json = JSON.parseObject(data);
            if (json == null) {
                return;
            }
            JSONArray list = json.getJSONArray("data");
            if (list != null && !list.isEmpty() && list.getJSONObject(0) != null) {
                // For example, {"data":[{"id":42}],"url":"u"} sets videoId to 42 and reports the
                // url "u". A first entry with no id gives 0 from getIntValue.
                videoId = list.getJSONObject(0).getIntValue("id");
            }
            if (json.getString("url") != null) {
                listener.onVideoUrlReceived(json.getString("url"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Hands the uploaded video to Douyin's share. */
    public void shareToDouyin(FragmentActivity activity, String path, int videoId, boolean isCourseFlow, String source) {
        DouyinShareHelper.getInstance(activity).startShare(activity, path, videoId, isCourseFlow, source);
    }

    /** Opens the share panel for the uploaded video. */
    public void shareVideo(FragmentActivity activity, String path, boolean isTutorial, int videoId, String title,
                           boolean isCourseFlow) {
        FragmentDialogSharePublish dialog = FragmentDialogSharePublish.newInstance();
        // The share data comes from the stored response, not from this method's arguments.
        dialog.setShareData(ShareDataParser.parse(response));
        dialog.setUploadCourse(isCourseFlow);
        dialog.show(activity.getSupportFragmentManager(), "FragmentDialogSharePublish");
    }
}
