/*
 * Runnable that handleResult passes to runOnUiThread so the translation page's loading state is
 * hidden on the UI thread; a null layout is skipped.
 */
package com.media.editor.material.helper;

import com.media.editor.commonui.PageStateLayout;

class HideLoadingTask2 implements Runnable {
    final XfTranslateHelper translator;
    final PageStateLayout layout;

    HideLoadingTask2(XfTranslateHelper translator, PageStateLayout layout) {
        super();
        this.translator = translator;
        this.layout = layout;
    }

    @Override
    public void run() {
        if(this.layout != null) {
            this.layout.hideLoading();
        }
    }
}
