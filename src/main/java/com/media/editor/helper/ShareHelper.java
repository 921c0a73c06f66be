package com.media.editor.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.media.editor.homepage.VideoListRecommend;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Shares a link, text or picture to a platform through the Umeng share SDK.
 */
public class ShareHelper {

    /** What one share carries. The platform is set as media, shareMedia or platform by the callers. */
    public static class ShareParams {
        public SHARE_MEDIA media;
        public SHARE_MEDIA shareMedia;
        public SHARE_MEDIA platform;
        public String title;
        public String desc;
        public String url;
        public UMImage thumb;
        public UMImage image;
        public String weibo_title;
        public String qid;

        SHARE_MEDIA target() {
            return media != null ? media : shareMedia != null ? shareMedia : platform;
        }
    }

    /** The share result; every callback is optional. */
    public static abstract class ShareListener implements UMShareListener {
        @Override
        public void onStart(SHARE_MEDIA media) {
        }

        @Override
        public void onResult(SHARE_MEDIA media) {
        }

        @Override
        public void onError(SHARE_MEDIA media, Throwable t) {
        }

        @Override
        public void onCancel(SHARE_MEDIA media) {
        }

        /** Tells a web page host whether to show its share message. */
        public void onShowJSMessage(int isShow) {
        }
    }

    /** A share image from a drawable. */
    public static UMImage createImage(Context context, int resId) {
        return new UMImage(context, resId);
    }

    /** A share thumbnail from a url, or null when there is none. */
    public static UMImage loadThumb(Context context, String url) {
        return TextUtils.isEmpty(url) ? null : new UMImage(context, url);
    }

    /** Shares the params' link (with title, text and thumbnail), else its image, else its text. */
    public static void shareText(Activity activity, ShareParams params, ShareListener listener) {
        ShareAction action = new ShareAction(activity);
        UMImage image = params.image != null ? params.image : params.thumb;
        if (!TextUtils.isEmpty(params.url)) {
            UMWeb web = new UMWeb(params.url);
            web.setTitle(TextUtils.isEmpty(params.title) ? "" : params.title);
            web.setDescription(TextUtils.isEmpty(params.desc) ? "" : params.desc);
            if (image != null) {
                web.setThumb(image);
            }
            action.withMedia(web);
        } else if (image != null) {
            action.withMedia(image);
        }
        if (!TextUtils.isEmpty(params.desc)) {
            action.withText(params.desc);
        }
        action.setPlatform(params.target()).setCallback(listener).share();
    }

    /** Shares to QQ Zone. */
    public static void shareToQzone(Activity activity, ShareParams params, ShareListener listener) {
        shareText(activity, params, listener);
    }

    /** Shares to Weibo. */
    public static void shareToWeibo(Activity activity, ShareParams params, ShareListener listener) {
        shareText(activity, params, listener);
    }

    /** Shares a feed video to a platform, its share info taking precedence over its url. */
    public static void shareVideo(Activity activity, SHARE_MEDIA media, VideoListRecommend video, ShareListener listener) {
        ShareParams params = new ShareParams();
        params.media = media;
        if (video != null) {
            params.url = video.url;
            if (video.share != null) {
                params.title = video.share.titleStr;
                params.desc = video.share.desStr;
                if (!TextUtils.isEmpty(video.share.urlStr)) {
                    params.url = video.share.urlStr;
                }
                params.thumb = loadThumb(activity, video.share.thumbImg);
            }
        }
        if (media == SHARE_MEDIA.QZONE) {
            shareToQzone(activity, params, listener);
        } else if (media == SHARE_MEDIA.SINA) {
            shareToWeibo(activity, params, listener);
        } else {
            shareText(activity, params, listener);
        }
    }
}
