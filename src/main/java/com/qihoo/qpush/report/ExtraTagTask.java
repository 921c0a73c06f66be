/*
 * Runnable that saves an extra tag's name through ReportUtils under the slot it was given.
 */
package com.qihoo.qpush.report;

import android.content.Context;

import com.qihoo.sdk.report.common.ReportUtils;

/** Stores an extra tag in its slot. */
final class ExtraTagTask implements Runnable {

    final Context context;
    final String name;
    final QHStatAgent.ExtraTagIndex index;

    ExtraTagTask(Context context, String name, QHStatAgent.ExtraTagIndex index) {
        this.context = context;
        this.name = name;
        this.index = index;
    }

    @Override
    public void run() {
        // The slot is stored as its ordinal, so reordering the ExtraTagIndex constants changes
        // which stored slot each one refers to.
        ReportUtils.saveExtraTag(context, name, index.ordinal());
    }
}
