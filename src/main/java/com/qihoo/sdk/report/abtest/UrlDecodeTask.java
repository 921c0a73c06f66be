/*
 * Background step of CallbackUrlAction. It decodes the percent-encoded callback as UTF-8 and hands
 * the result to the session's controller, together with the session config, to update the tests.
 */
package com.qihoo.sdk.report.abtest;

import com.qihoo.sdk.report.BackgroundTask;

import java.net.URLDecoder;

final class UrlDecodeTask
        extends BackgroundTask
{
    final ABTestEngineImpl session;
    final CallbackUrlAction action;

    UrlDecodeTask(CallbackUrlAction callbackUrlAction, ABTestEngineImpl abTestEngineImpl)
    {
        super(false);
        this.action = callbackUrlAction;
        this.session = abTestEngineImpl;
    }

    @Override
    public final void runTask()
            throws Throwable
    {
        String url;
        try {
            // For example, "x%3Dy" becomes "x=y". A malformed escape throws, the task only logs,
            // and no update is started.
            url = URLDecoder.decode(this.action.callbackUrl, "UTF-8");
            session.controller.updateTests(url, session.config, false);
            return;
        } catch (Throwable ex) {
            AbTestLog.logError("unable update ");
        }
    }
}
