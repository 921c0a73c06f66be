package com.media.editor.view;

/**
 * Told when a view's cache is built again.
 */
public interface RecacheListener {
}
