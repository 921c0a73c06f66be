/*
 * Opens a text editor when a progress text entry is tapped. It scrolls the timeline to that
 * entry's first time, then shows a new ProgressEditTextFragment with a ProgressEditCallback that
 * refreshes this listener's container.
 */
package com.media.editor.fragment;

import com.media.editor.R;
import com.media.editor.material.fragment.FragmentProgressTextContainer;
import com.media.editor.material.fragment.ProgressEditTextFragment;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.video.data.ProgressSticker;

class ProgressTextContainerListener implements FragmentProgressTextContainer.OnTextClickListener {

    /**
     * Path to the Fragment_Edit, through parent.fragment.
     */
    final VideoProgressPopListener parent;

    /**
     * The container whose list ProgressEditCallback refreshes after an edit.
     */
    final FragmentProgressTextContainer container;

    ProgressTextContainerListener(VideoProgressPopListener parent,
                                  FragmentProgressTextContainer container) {
        this.parent = parent;
        this.container = container;
    }

    @Override
    public void onTextClicked(int index, String text) {
        ProgressSticker sticker = editor_context.getInstance().progressSticker;
        // With no progress sticker, the tap does nothing.
        if (sticker == null) {
            return;
        }

        parent.fragment.frameSlideFragment.scrollToTimeAnimated(
                sticker.getFirstTime(index), 100);

        // A new editor fragment is created on every tap and shown in the fl_music_container area
        // of the edit fragment.
        ProgressEditTextFragment textFragment = new ProgressEditTextFragment();
        textFragment.setFragment_Edit(parent.fragment);
        textFragment.setEditData(index, text);
        textFragment.setOnProgressEditTextListener(new ProgressEditCallback(this));
        textFragment.showFromFragment(
                parent.fragment, R.id.fl_music_container);
    }

}
