/*
 * Runnable that saves the user id under the key u in the same stat-key store where TagsTask writes
 * the tags.
 */
package com.qihoo.qpush.report;

import android.content.Context;

import com.qihoo.qpush.report.util.CommonUtil;
import com.qihoo.qpush.report.util.JsonStore;

/** Stores the signed-in user for the upload header. */
final class UserIdTask implements Runnable {

    final Context context;
    final String userId;

    UserIdTask(Context context, String userId) {
        this.context = context;
        this.userId = userId;
    }

    @Override
    public void run() {
        JsonStore.save(context, CommonUtil.getStatKey(context), "u", userId);
    }
}
