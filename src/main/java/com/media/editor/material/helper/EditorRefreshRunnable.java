package com.media.editor.material.helper;

import com.media.editor.uiInterface.editor_context;

/**
 * Asks the shared editor_context for a refresh with true when run.
 */
class EditorRefreshRunnable implements Runnable {
    @Override
    public void run() {
        editor_context.getInstance().refresh(true);
    }

    final BatchCreateModifySubtitleHelper owner;

    EditorRefreshRunnable(BatchCreateModifySubtitleHelper owner) {
        this.owner = owner;
    }
}
