package com.media.editor.fragment;

/**
 * Starts the export once the editor has prepared the project.
 */
class ExportPrepareCallback implements Runnable {
    final Fragment_Edit fragment;

    ExportPrepareCallback(Fragment_Edit fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.startExport();
    }
}
