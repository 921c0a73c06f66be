package com.media.editor.view;

import com.media.editor.uiInterface.MediaData;

/**
 * Clip edits that EditorController reports after the engine applied them. A listener overrides
 * the ones it reacts to.
 */
public interface SlideHintListener {
    default void onClipDivided(int position, long currentPos) {
    }

    default void onClipCopied(int position) {
    }

    default void onClipMovedLeft(int position) {
    }

    default void onClipMovedRight(int position) {
    }

    default void onClipRemoved(int position, MediaData data) {
    }

    default void onTransitionUpdated() {
    }

    default void onClipsChanged() {
    }

    default void onUndoRedo(boolean undo) {
    }
}
