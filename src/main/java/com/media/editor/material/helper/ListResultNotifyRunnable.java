/*
 * Runnable that, when run, passes its captured list, which may be null, straight to the
 * ResultCallback's onResult. Nothing happens if no callback was given.
 */
package com.media.editor.material.helper;

import com.media.editor.xunfei.callback.ResultCallback;

import java.util.ArrayList;

class ListResultNotifyRunnable implements Runnable {
    @Override
    public void run() {
        if (callback != null) {
            callback.onResult(list);
        }
    }

    final BatchCreateModifySubtitleHelper owner;
    final ResultCallback callback;
    final ArrayList list;

    ListResultNotifyRunnable(BatchCreateModifySubtitleHelper owner, ResultCallback callback, ArrayList list) {
        this.owner = owner;
        this.callback = callback;
        this.list = list;
    }
}
