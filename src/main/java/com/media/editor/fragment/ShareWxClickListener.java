/*
 * Click handler that sends the tap on to the owning share fragment's shareTo with the WEIXIN
 * target; the tapped view is ignored.
 */
package com.media.editor.fragment;

import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Shares the video to WeChat.
 */
class ShareWxClickListener implements View.OnClickListener {
    final Fragment_Share fragment;

    ShareWxClickListener(Fragment_Share fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.shareTo(SHARE_MEDIA.WEIXIN);
    }
}
