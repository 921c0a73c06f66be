/*
 * Callback reporting whether the search dialog is enabled.
 */
package com.media.editor.material.audio.music_new;

public interface SearchDialogListener {
    void onEnableChanged(boolean enable);
}
