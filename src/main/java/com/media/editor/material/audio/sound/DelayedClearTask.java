package com.media.editor.material.audio.sound;

/**
 * Clears the page after a sound was added: no row stays selected.
 */
class DelayedClearTask implements Runnable {
    final SoundChildFragment fragment;

    DelayedClearTask(SoundChildFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        for (SoundItem item : fragment.items) {
            item.selected = false;
        }
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
