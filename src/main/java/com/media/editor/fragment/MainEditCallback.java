/*
 * Refreshes the picker's draft list from the edit manager whenever the drafts change.
 */
package com.media.editor.fragment;

import com.media.editor.mainedit.DraftChangeListener;
import com.media.editor.mainedit.MainEditManager;

/**
 * Reloads the draft tab's list when the drafts change.
 */
class MainEditCallback implements DraftChangeListener {
    final Fragment_SelectItems owner;

    MainEditCallback(Fragment_SelectItems owner) {
        this.owner = owner;
    }

    @Override
    public void reloadDrafts() {
        // The owner's list field is replaced with a fresh fetch; notifying is skipped while the
        // draft adapter has not been created.
        owner.draftMediaList = MainEditManager.getInstance().getDraftList();
        if (owner.draftAdapter != null) {
            owner.draftAdapter.notifyDataSetChanged();
        }
    }
}
