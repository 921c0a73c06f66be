/*
 * Posted when the category request fails, to take the page layout out of its loading state; a null
 * layout is skipped.
 */
package com.media.editor.material.helper;

import com.media.editor.commonui.PageStateLayout;

class ShowErrorStateTask implements Runnable {
    final SubtitleHelper helper;
    final PageStateLayout layout;

    ShowErrorStateTask(SubtitleHelper helper, PageStateLayout layout) {
        this.helper = helper;
        this.layout = layout;
    }

    public void run() {
        if (layout != null) {
            layout.hideLoading();
        }
    }
}
