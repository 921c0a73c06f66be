package com.media.editor.homepage;

import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

/** The about page's share button for the WeChat timeline: shares the app. */
class AboutShareWxTimelineClickListener implements View.OnClickListener {
    final FragmentAbout fragment;

    AboutShareWxTimelineClickListener(FragmentAbout fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.shareToPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
    }
}
