/*
 * Runnable that saves the tags string under the key tags in the JSON store that
 * CommonUtil.getStatKey names for this context.
 */
package com.qihoo.qpush.report;

import android.content.Context;

import com.qihoo.qpush.report.util.CommonUtil;
import com.qihoo.qpush.report.util.JsonStore;

/** Stores the app's tags for the upload header. */
final class TagsTask implements Runnable {

    final Context context;
    final String tags;

    TagsTask(Context context, String tags) {
        this.context = context;
        this.tags = tags;
    }

    @Override
    public void run() {
        JsonStore.save(context, CommonUtil.getStatKey(context), "tags", tags);
    }
}
