/*
 * Runnable that refreshes the given PIPEditor's videoEditor each time it is run.
 */
package com.media.editor.uiInterface;

class PIPEditorRefresher implements Runnable {
    final PIPEditor editor;
    PIPEditorRefresher(PIPEditor editor) {
        this.editor = editor;
    }
    @Override
    public void run() {
        editor.videoEditor.refresh();
    }
}
