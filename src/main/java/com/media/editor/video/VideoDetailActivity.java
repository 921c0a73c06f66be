package com.media.editor.video;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.media.editor.helper.ShareHelper;
import com.media.editor.homepage.VideoListRecommend;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Detail screen of one published video, opened from a push or the "my works" list with the
 * video's id in the "videoId" extra; the share dialog shares the video from here.
 */
public class VideoDetailActivity extends AppCompatActivity {
    String videoId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoId = getIntent().getStringExtra("videoId");
    }

    /** Shares the video to the chosen platform, its share info taking precedence over its url. */
    public void shareTo(int type, SHARE_MEDIA media, VideoListRecommend video, ShareHelper.ShareListener listener) {
        ShareHelper.ShareParams params = new ShareHelper.ShareParams();
        params.media = media;
        if (video != null) {
            params.url = video.url;
            if (video.share != null) {
                params.title = video.share.titleStr;
                params.desc = video.share.desStr;
                if (!TextUtils.isEmpty(video.share.urlStr)) {
                    params.url = video.share.urlStr;
                }
                params.thumb = ShareHelper.loadThumb(this, video.share.thumbImg);
            }
        }
        if (media == SHARE_MEDIA.QZONE) {
            ShareHelper.shareToQzone(this, params, listener);
        } else if (media == SHARE_MEDIA.SINA) {
            ShareHelper.shareToWeibo(this, params, listener);
        } else {
            ShareHelper.shareText(this, params, listener);
        }
    }
}
