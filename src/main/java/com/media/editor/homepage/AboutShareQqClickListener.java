package com.media.editor.homepage;

import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

/** The about page's share button for QQ: shares the app. */
class AboutShareQqClickListener implements View.OnClickListener {
    final FragmentAbout fragment;

    AboutShareQqClickListener(FragmentAbout fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.shareToPlatform(SHARE_MEDIA.QQ);
    }
}
