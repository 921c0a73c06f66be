package com.media.editor.mainedit;

/**
 * Told when the saved projects (drafts) changed.
 */
public interface DraftChangeListener {
    void reloadDrafts();
}
