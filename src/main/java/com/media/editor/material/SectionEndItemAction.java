package com.media.editor.material;

/**
 * Marks a transition item as the last of its section (the item gets the section gap) without
 * closing a transition group.
 */
final class SectionEndItemAction implements Runnable {
    @Override
    public void run() {
    }
}
