/*
 * Main-executor task that dismisses the progress dialog, if any, after decoding the background
 * still image throws.
 */
package com.media.editor.colorpicker;

class DismissProgressOnErrorTask implements Runnable {
    final ChromaKeyTask controller;

    DismissProgressOnErrorTask(ChromaKeyTask chromaKeyTask) {
        this.controller = chromaKeyTask;
    }

    @Override
    public void run() {
        if(controller.mProgressDialog!=null){
            controller.mProgressDialog.dismiss();
        }
    }
}
