/*
 * Retry action handed to showNetError after a failed load. It requests the template list again
 * through the failure handler's callback host.
 */
package com.media.editor.maincutsame.search;

class RetryLoadRunnable implements Runnable {
    final TemplateListFailureRunnable failureHandler;

    RetryLoadRunnable(TemplateListFailureRunnable failureHandler) {
        this.failureHandler = failureHandler;
    }

    @Override
    public void run() {
        failureHandler.callback.host.getTempListList();
    }
}
