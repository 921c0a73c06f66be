package com.media.editor.material.audio.sound;

import com.media.editor.material.audio.music.MusicManager;

import java.io.File;

/**
 * A tap on a sound row: the first tap selects and previews it (downloading it first when its file
 * is missing), a tap on the selected row adds it to the project.
 */
class SoundItemClickListener {
    final SoundChildFragment fragment;

    SoundItemClickListener(SoundChildFragment fragment) {
        this.fragment = fragment;
    }

    void onItemClick(int position) {
        if (position < 0 || position >= fragment.items.size()) {
            return;
        }
        SoundItem item = fragment.items.get(position);
        boolean downloaded = new File(MusicManager.getInstance().getFilePath(fragment.getContext(), item.audioBean)).exists();
        if (item.selected) {
            if (downloaded) {
                fragment.applyAudio(item.audioBean);
            } else {
                fragment.downloadAudio(item.audioBean);
            }
            return;
        }
        for (SoundItem other : fragment.items) {
            other.selected = false;
        }
        item.selected = true;
        fragment.selectedAudio = item.audioBean;
        if (downloaded) {
            fragment.previewAudio(item.audioBean);
        } else {
            fragment.downloadAudio(item.audioBean);
        }
        fragment.adapter.notifyDataSetChanged();
    }
}
