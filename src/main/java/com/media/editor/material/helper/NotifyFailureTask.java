/*
 * Runnable posted by handleFailure onto the UI thread that hides loading and then forwards the
 * error code and message to the translator's callback.
 */
package com.media.editor.material.helper;

import com.media.editor.commonui.PageStateLayout;

class NotifyFailureTask implements Runnable {
    final XfTranslateHelper translator;
    final PageStateLayout layout;
    final String errorCode;
    final String errorMessage;

    NotifyFailureTask(XfTranslateHelper translator, PageStateLayout layout, String errorCode, String errorMessage) {
        super();
        this.translator = translator;
        this.layout = layout;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public void run() {
        if(this.layout != null) {
            this.layout.hideLoading();
        }

        // Read when the task runs; a null callback means no one learns of the failure.
        if(this.translator.callback != null) {
            this.translator.callback.onTranslateFailed(this.errorCode, this.errorMessage);
        }
    }
}
