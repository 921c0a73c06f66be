/*
 * HTTP callback for one template-list page request that remembers the requested page number. Both
 * outcomes are posted to host.mHandler as runnables. The list and views are therefore updated on
 * that handler's thread rather than on the thread delivering the response.
 */
package com.media.editor.maincutsame.search;

import com.media.editor.Course.CourseLogger;
import com.media.editor.http.HttpCallback;

class TemplateListCallback extends HttpCallback {
    final MainTemplateSearchFragment host;
    final int page;

    TemplateListCallback(MainTemplateSearchFragment host, int page) {
        this.host = host;
        this.page = page;
    }

    @Override
    public void onFailure(int code, String errMsg) {
        CourseLogger.info("wjw02", "TemplateListFragment-getTempListList-onFailure-code->" + code + "-errMsg->" + errMsg);
        this.host.mHandler.post(new TemplateListFailureRunnable(this));
    }

    @Override
    public void onResponse(String response) {
        this.host.mHandler.post(new TemplateListSuccessRunnable(this, response));
    }
}
