package com.media.editor.homepage;

import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

/** The about page's share button for WeChat: shares the app. */
class AboutShareWxClickListener implements View.OnClickListener {
    final FragmentAbout fragment;

    AboutShareWxClickListener(FragmentAbout fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.shareToPlatform(SHARE_MEDIA.WEIXIN);
    }
}
