/*
 * Click handler that shares to a WeChat chat with SHARE_MEDIA.WEIXIN, not the timeline target
 * WEIXIN_CIRCLE.
 */
package com.media.editor.publish;

import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

/** The share page's button to share to WeChat. */
class WxClickListener implements View.OnClickListener {
    final FragmentSharePublish fragment;

    WxClickListener(FragmentSharePublish fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.shareTo(SHARE_MEDIA.WEIXIN);
    }
}
