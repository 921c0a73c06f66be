/*
 * Click handler that passes SHARE_MEDIA.QZONE to the share page's shareTo, the QQ space target;
 * the clicked view is unused.
 */
package com.media.editor.publish;

import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

/** The share page's button to share to QZone. */
class QzoneClickListener implements View.OnClickListener {
    final FragmentSharePublish fragment;

    QzoneClickListener(FragmentSharePublish fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.shareTo(SHARE_MEDIA.QZONE);
    }
}
