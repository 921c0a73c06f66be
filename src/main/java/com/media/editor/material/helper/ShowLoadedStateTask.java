/*
 * Posted as soon as the category request returns, before the response is inspected, to stop the
 * page layout's loading indicator; a null layout is skipped.
 */
package com.media.editor.material.helper;

import com.media.editor.commonui.PageStateLayout;

class ShowLoadedStateTask implements Runnable {
    final SubtitleHelper helper;
    final PageStateLayout layout;

    ShowLoadedStateTask(SubtitleHelper helper, PageStateLayout layout) {
        this.helper = helper;
        this.layout = layout;
    }

    public void run() {
        if (layout != null) {
            layout.hideLoading();
        }
    }
}
