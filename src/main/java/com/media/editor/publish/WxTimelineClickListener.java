package com.media.editor.publish;

import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

/** The share page's button to share to the WeChat timeline. */
class WxTimelineClickListener implements View.OnClickListener {
    final FragmentSharePublish fragment;

    WxTimelineClickListener(FragmentSharePublish fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
    }
}
