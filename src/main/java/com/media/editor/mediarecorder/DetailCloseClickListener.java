package com.media.editor.mediarecorder;

import android.view.View;

/**
 * Close button for the detail screen; assumes closeListener was set before the view is clicked.
 */
class DetailCloseClickListener implements android.view.View.OnClickListener {
    final Fragment_Media_Record_Detail detailFragment;

    DetailCloseClickListener(Fragment_Media_Record_Detail detail) {
        detailFragment = detail;
    }

    @Override
    public void onClick(View view) {
        detailFragment.closeListener.onClose();
    }
}
