/*
 * Runnable posted by scheduleRetry that calls loadTemplate again with the same context, id and
 * task key. Each retry therefore repeats the network check and the request.
 */
package com.media.editor.material.helper;

import android.content.Context;

class TemplateVpRetryTask implements Runnable {
    final TemplateVpItemHelper owner;
    final Context context;
    final String id;
    final long ifTaskKey;

    TemplateVpRetryTask(TemplateVpItemHelper owner, Context context, String id, long ifTaskKey) {
        this.owner = owner;
        this.context = context;
        this.id = id;
        this.ifTaskKey = ifTaskKey;
    }

    @Override
    public void run() {
        owner.loadTemplate(this.context, this.id, this.ifTaskKey);
    }
}
