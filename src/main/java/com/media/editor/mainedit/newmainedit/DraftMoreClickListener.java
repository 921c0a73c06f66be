/*
 * Click handler for the draft list footer. It opens the drafts page by selecting MainActivity
 * bottom tab 2 through the static openDraftMore with the adapter's current context, then reports
 * the draft-more event.
 */
package com.media.editor.mainedit.newmainedit;

import android.view.View;

import com.media.editor.MediaApplication;
import com.media.editor.helper.EventTracker;

class DraftMoreClickListener implements View.OnClickListener {
    final DraftListAdapter adapter;

    DraftMoreClickListener(DraftListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        CreationShortcutDispatcher.getInstance();
        CreationShortcutDispatcher.openDraftMore(adapter.mContext);
        EventTracker.onEvent(MediaApplication.getContext(), "qhme_creation_draft_more");
    }
}
