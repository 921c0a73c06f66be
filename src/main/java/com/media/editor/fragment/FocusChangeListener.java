package com.media.editor.fragment;

import com.media.editor.material.fragment.FragmentFocusChange;
import com.media.editor.uiInterface.editor_context;

class FocusChangeListener implements FragmentFocusChange.FocusChangeCallback {
    final EditPopCallback holder;
    FocusChangeListener(EditPopCallback h) {
        this.holder = h;
    }

    @Override
    public void onFocusChanged(int startTime, int endTime) {
        // Forwards the new focus range for the current focusId; the times are passed through
        // unchanged.
        editor_context.getInstance().changeFocus(holder.editFragment.focusId, startTime, endTime);
    }
}
