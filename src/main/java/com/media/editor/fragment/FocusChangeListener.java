package com.media.editor.fragment;

import com.media.editor.material.fragment.FragmentFocusChange;
import com.media.editor.uiInterface.editor_context;

class FocusChangeListener implements FragmentFocusChange.FocusChangeCallback {
    final EditPopCallback holder;
    FocusChangeListener(EditPopCallback h) {
        this.holder = h;
    }

    @Override
    public void onFocusSelected(int type, int intensity) {
        // Forwards the chosen focus type and intensity for the current clip index unchanged.
        editor_context.getInstance().changeFocus(type, holder.editFragment.currentIndex, intensity);
    }
}
