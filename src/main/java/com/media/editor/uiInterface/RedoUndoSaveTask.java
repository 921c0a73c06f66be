/*
 * Saves project state for undo/redo. In mode 1 it first saves the project thumbnail. It then
 * builds the project JSON and writes it to the flow log when auto-save is on. In mode 1 while
 * undoing, it also records that JSON with markUndoRedo.
 */
package com.media.editor.uiInterface;

import android.text.TextUtils;
import android.util.Log;

import com.media.editor.MediaApplication;

class RedoUndoSaveTask implements Runnable {
    final editor_context editor; final int mode;
    RedoUndoSaveTask(editor_context editor, int mode) { this.editor = editor; this.mode = mode; }

    @Override
    public void run() {
        boolean[] stripped = new boolean[]{false};
        if (mode == 1) {
            ProjectThumbs.saveProjectThumb(MediaApplication.getContext());
        }
        String finalJson = editor.buildProjectJson(stripped);
        // An empty JSON skips both the flow log and undo recording.
        if (!TextUtils.isEmpty(finalJson)) {
            if (editor.isAutoSave) {
                FlowLogToFile.getInstance().writeLog(finalJson, false);
            }
            Log.d("redoundo", "toFile");
            if (editor.isUndoing && mode == 1) {
                editor.markUndoRedo(finalJson);
            }
        }
    }
}
