/*
 * Handles a failed template-list request by stopping loading first, even when the request was
 * abandoned. An error view with a retry action is shown only when nothing has loaded yet, so a
 * failure is silent once entries are listed. Exceptions are printed and swallowed.
 */
package com.media.editor.maincutsame.search;

import com.media.editor.Course.CourseLogger;

class TemplateListFailureRunnable implements Runnable {
    final TemplateListCallback callback;

    TemplateListFailureRunnable(TemplateListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.host.stopLoading();
        CourseLogger.info("wjw02", "TemplateListFragment-getTempListList-onFailure-abandon->" + callback.isAbandon());
        try {
            if (callback.isAbandon()) {
                return;
            }

            if (callback.host.templateDataList.size() == 0) {
                callback.host.showNetError(new RetryLoadRunnable(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
