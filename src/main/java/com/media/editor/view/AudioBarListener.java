package com.media.editor.view;

/**
 * Listens to the editor's audio bar.
 */
public interface AudioBarListener {
}
