/*
 * UI-thread runnable that shows the check-network toast after CommentPostCallback fails; it does
 * not touch the draft or the list.
 */
package com.media.editor.detailpage;

import com.media.editor.R;
import com.media.editor.util.ResourceUtil;
import com.media.editor.util.ToastUtil;

class NetErrorToastRunnable implements Runnable {
    final CommentPostCallback owner;

    NetErrorToastRunnable(CommentPostCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ToastUtil.showShortToast(ResourceUtil.getStringResource(R.string.check_net));
    }
}
