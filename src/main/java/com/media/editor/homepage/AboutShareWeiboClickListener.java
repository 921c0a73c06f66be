package com.media.editor.homepage;

import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

/** The about page's share button for Weibo: shares the app. */
class AboutShareWeiboClickListener implements View.OnClickListener {
    final FragmentAbout fragment;

    AboutShareWeiboClickListener(FragmentAbout fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.shareToPlatform(SHARE_MEDIA.SINA);
    }
}
