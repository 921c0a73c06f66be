/*
 * Relays preview loading and loaded events to editor_context's mChangePreviewCallback. The field
 * is read on every event, so a later change takes effect, and a null field drops events.
 */
package com.media.editor.uiInterface;

import com.qihoo.qme_glue.ChangePreviewCallback;

class ChangePreviewForwarder implements ChangePreviewCallback {
    final editor_context editor;
    ChangePreviewForwarder(editor_context editor) { this.editor = editor; }
    @Override public void onPreviewLoaded() { if (editor.mChangePreviewCallback != null) editor.mChangePreviewCallback.onPreviewLoaded(); }
    @Override public void onPreviewLoading() { if (editor.mChangePreviewCallback != null) editor.mChangePreviewCallback.onPreviewLoading(); }
}
