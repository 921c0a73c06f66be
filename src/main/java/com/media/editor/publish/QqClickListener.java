/*
 * Click handler that passes SHARE_MEDIA.QQ to the share page's shareTo; the clicked view is not
 * read.
 */
package com.media.editor.publish;

import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

/** The share page's button to share to QQ. */
class QqClickListener implements View.OnClickListener {
    final FragmentSharePublish fragment;

    QqClickListener(FragmentSharePublish fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.shareTo(SHARE_MEDIA.QQ);
    }
}
