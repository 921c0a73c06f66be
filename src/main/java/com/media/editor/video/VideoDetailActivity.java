package com.media.editor.video;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.media.editor.detailpage.DetailFragment;
import com.media.editor.helper.ShareHelper;
import com.media.editor.homepage.VideoListRecommend;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Detail screen of one published video, opened from a push or the "my works" list with the
 * video's id in the "videoId" extra, which it shows in a DetailFragment; the share dialog shares the
 * video from here.
 */
public class VideoDetailActivity extends AppCompatActivity {
    String videoId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // a push sends the id as text, the works list as a number
        Object id = getIntent().getExtras() == null ? null : getIntent().getExtras().get("videoId");
        videoId = id == null ? null : String.valueOf(id);
        FrameLayout root = new FrameLayout(this);
        root.setId(View.generateViewId());
        setContentView(root);
        if (savedInstanceState == null && !TextUtils.isEmpty(videoId)) {
            DetailFragment detail = new DetailFragment();
            detail.setVideoInfo(videoId, null, null);
            getSupportFragmentManager().beginTransaction().add(root.getId(), detail).commit();
        }
    }

    /** Shares the video to the chosen platform, its share info taking precedence over its url. */
    public void shareTo(int type, SHARE_MEDIA media, VideoListRecommend video, ShareHelper.ShareListener listener) {
        ShareHelper.shareVideo(this, media, video, listener);
    }
}
