/*
 * Main-executor task that dismisses the progress dialog when the sticker video frame has zero
 * width or height.
 */
package com.media.editor.colorpicker;

class DismissProgressTask2 implements Runnable {
    final ScreenshotCallback2 parent;

    DismissProgressTask2(ScreenshotCallback2 screenshotCallback2) {
        this.parent = screenshotCallback2;
    }

    @Override
    public void run() {
        if(parent.controller.mProgressDialog!=null){
            parent.controller.mProgressDialog.dismiss();
        }
    }
}
