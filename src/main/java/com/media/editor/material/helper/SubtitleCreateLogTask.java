/*
 * When run, logs the size of a rebuilt bean list under the mtest tag.
 */
package com.media.editor.material.helper;

import java.util.ArrayList;

import common.logger.Logger2;

class SubtitleCreateLogTask implements Runnable {
    final BatchCreateModifySubtitleHelper owner;
    final ArrayList beans;

    SubtitleCreateLogTask(BatchCreateModifySubtitleHelper owner, ArrayList beans) {
        this.owner = owner;
        this.beans = beans;
    }

    @Override
    public void run() {
        Logger2.e("mtest", "====batchCreateSubtitle====" + " size: " + beans.size());
    }
}
