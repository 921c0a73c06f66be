package com.media.editor.fragment;

/**
 * Element type of the editor's static lifecycle listener list.
 */
interface EditLifecycleListener {
}
