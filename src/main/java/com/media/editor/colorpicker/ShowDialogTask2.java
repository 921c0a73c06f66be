/*
 * Shows the picker dialog for a still-image background on the main executor, then dismisses the
 * progress dialog.
 */
package com.media.editor.colorpicker;

class ShowDialogTask2 implements Runnable {
    final ChromaKeyTask controller;

    ShowDialogTask2(ChromaKeyTask chromaKeyTask) {
        this.controller = chromaKeyTask;
    }

    @Override
    public void run() {
        // The container id is not set again here; the value from show() applies.
        controller.colorPickerFragment.show(controller.fragment.getChildFragmentManager(),"ColorPickerDialogFragment");
        if(controller.mProgressDialog!=null){
            controller.mProgressDialog.dismiss();
        }
    }
}
