package com.media.editor.homepage;

import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

/** The about page's share button for Qzone: shares the app. */
class AboutShareQzoneClickListener implements View.OnClickListener {
    final FragmentAbout fragment;

    AboutShareQzoneClickListener(FragmentAbout fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.shareToPlatform(SHARE_MEDIA.QZONE);
    }
}
