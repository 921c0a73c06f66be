package com.media.editor.dialog;

/**
 * The editor page that asked DialogManager for an export: doNext runs once the quality is chosen
 * and stored (isQDAS true for an export through the quality dialog).
 */
public interface OnDialogEventListener {
    void doNext(boolean isQDAS);
}
