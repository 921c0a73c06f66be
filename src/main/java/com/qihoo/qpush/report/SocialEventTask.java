/*
 * Runnable that reports a social event's JSON form through StatFacade under the type name social.
 */
package com.qihoo.qpush.report;

import android.content.Context;

import com.qihoo.qpush.report.social.SocialEvent;
import com.qihoo.qpush.report.store.StatFacade;

/** Records a social event (share, follow...). */
final class SocialEventTask implements Runnable {

    final Context context;
    final SocialEvent social;

    SocialEventTask(Context context, SocialEvent social) {
        this.context = context;
        this.social = social;
    }

    @Override
    public void run() {
        // toJson is called on social without a null check, so a null event ends the task with a
        // NullPointerException.
        StatFacade.reportTyped(context, social.toJson(), "social");
    }
}
