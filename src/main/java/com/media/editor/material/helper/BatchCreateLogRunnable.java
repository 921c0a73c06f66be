/*
 * Runnable that logs, at error level under the "mtest" tag, the size of a list captured at
 * construction; running it throws if that list is null.
 */
package com.media.editor.material.helper;

import java.util.ArrayList;

import common.logger.Logger2;

class BatchCreateLogRunnable implements Runnable {
    @Override
    public void run() {
        Logger2.e("mtest","====batchCreateSubtitle==== size: "+list.size());
    }

    final BatchCreateModifySubtitleHelper owner;
    final ArrayList list;

    BatchCreateLogRunnable(BatchCreateModifySubtitleHelper owner, ArrayList list) {
        this.owner = owner;
        this.list = list;
    }
}
