/*
 * Takes a new list of mark times for the current audio and stores it on that audio. Only if the
 * list differs from the old one does it apply editor changes and refresh the timeline. Nothing
 * happens when there is no current audio.
 */
package com.media.editor.fragment;

import com.media.editor.material.audio.AudioMarkDialogFragment;
import com.media.editor.uiInterface.editor_context;

import java.util.List;
import java.util.Objects;

/**
 * Handles audio marks change callbacks.
 */
class AudioMarkTimesListener implements AudioMarkDialogFragment.AudioMarkCallback {
    final EditPopCallback holder;
    AudioMarkTimesListener(EditPopCallback h) {
        this.holder = h;
    }

    @Override
    public void onMarksChanged(List<Long> list) {
        if (holder.editFragment.currentAudio != null) {
            // Lists of different sizes count as changed. Equal-size lists are compared element by
            // element with Objects.equals, so [100, 200] against [100, 250] is a change, while two
            // equal lists are not.
            boolean changed = holder.editFragment.currentAudio.audioMarkTimes.size() != list.size();
            if (!changed) {
                for (int i = 0; i < list.size(); i++) {
                    if (!Objects.equals(holder.editFragment.currentAudio.audioMarkTimes.get(i), list.get(i))) {
                        changed = true;
                        break;
                    }
                }
            }
            // The new list replaces the stored one even when nothing changed, so the audio keeps
            // the caller's list object.
            holder.editFragment.currentAudio.audioMarkTimes = list;
            if (changed) {
                editor_context.getInstance().applyChanges();
                holder.editFragment.frameSlideFragment.refreshTimeline();
            }
        }
    }
}
