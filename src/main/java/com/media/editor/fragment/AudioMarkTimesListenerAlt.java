/*
 * Stores a new mark-time list on the current audio. It applies editor changes and refreshes the
 * timeline only when the size or any element differs from the old list. Nothing happens when there
 * is no current audio.
 */
package com.media.editor.fragment;

import com.media.editor.material.audio.AudioMarkDialogFragment;
import com.media.editor.uiInterface.editor_context;

import java.util.List;
import java.util.Objects;

class AudioMarkTimesListenerAlt implements AudioMarkDialogFragment.AudioMarkCallback {
    final EditPopCallback holder;
    AudioMarkTimesListenerAlt(EditPopCallback h) {
        this.holder = h;
    }

    @Override
    public void onMarksChanged(List<Long> list) {
        if (holder.editFragment.currentAudio != null) {
            // Example: an old list [100] and a new list [100, 300] differ in size, so the loop is
            // skipped and changed stays true.
            boolean changed = holder.editFragment.currentAudio.audioMarkTimes.size() != list.size();
            if (!changed) {
                for (int i = 0; i < list.size(); i++) {
                    if (!Objects.equals(holder.editFragment.currentAudio.audioMarkTimes.get(i), list.get(i))) {
                        changed = true;
                        break;
                    }
                }
            }
            // The assignment runs whether or not the lists differ; only the apply and refresh
            // depend on changed.
            holder.editFragment.currentAudio.audioMarkTimes = list;
            if (changed) {
                editor_context.getInstance().applyChanges();
                holder.editFragment.frameSlideFragment.refreshTimeline();
            }
        }
    }
}
