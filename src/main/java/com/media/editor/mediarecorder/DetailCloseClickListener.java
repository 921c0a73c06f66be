package com.media.editor.mediarecorder;

import android.view.View;

/**
 * Cancel button of the delete confirmation: closes the dialog.
 */
class DetailCloseClickListener implements android.view.View.OnClickListener {
    final Fragment_Media_Record_Detail detailFragment;

    DetailCloseClickListener(Fragment_Media_Record_Detail detail) {
        detailFragment = detail;
    }

    @Override
    public void onClick(View view) {
        detailFragment.cd.dismiss();
    }
}
