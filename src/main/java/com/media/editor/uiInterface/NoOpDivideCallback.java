/*
 * Split listener that does nothing with either clip when a split completes.
 */
package com.media.editor.uiInterface;

/* 无操作divide回调 */
class NoOpDivideCallback implements EditorListener.DivideListener {
    final editor_context editor;
    NoOpDivideCallback(editor_context editor) { this.editor = editor; }
    @Override
    public void onClipDivided(MediaData division, MediaData data) {}
}
