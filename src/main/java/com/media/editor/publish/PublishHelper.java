package com.media.editor.publish;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.media.editor.helper.VideoUploader;
import com.media.editor.http.BaseHttp;
import com.media.editor.http.HttpCallback;
import com.media.editor.video.template.TemplateFileConverter;

/**
 * Publishes exported videos.
 */
public class PublishHelper {

    /** Called when the editor is left; no publish state is kept here. */
    public static void reset() {
    }

    /** Asks which platforms the user is signed in to; the answer goes to callback. */
    public static void loadPublishInfo(Context context, HttpCallback callback) {
        BaseHttp.fetchPlatforms(context, callback);
    }

    /**
     * Uploads the video at videoPath to the platform ("qme" for the app's own) with its title and
     * tag; listener hears each step. thumbUrl, share and type are not sent: the uploader takes
     * the cover from the video itself.
     */
    public static void publishVideo(FragmentActivity activity, String thumbUrl, String videoPath, boolean share,
                                    String platform, String title, String tag, int type,
                                    VideoUploader.UploadListener listener) {
        VideoUploader uploader = new VideoUploader();
        uploader.setUploadParams(videoPath, platform, null, title, null, null, null, tag, null);
        uploader.setUploadListener(listener);
        uploader.upload(activity);
    }

    /** Told that a publish started, with the video it publishes. */
    public interface PublishStartListener {
        void onPublishStart(String videoPath, TemplateFileConverter converter);
    }

    /** Tells listener that the publish of videoPath starts. */
    public static void startPublish(FragmentActivity activity, String videoPath, TemplateFileConverter converter,
                                    PublishStartListener listener) {
        if (listener != null) {
            listener.onPublishStart(videoPath, converter);
        }
    }
}
