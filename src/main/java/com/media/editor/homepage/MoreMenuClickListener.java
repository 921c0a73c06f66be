/*
 * Opens the bottom menu for one project draft, with rename, copy and cancel buttons, and logs that
 * the menu was opened. Each button listener is given this object, so it can reach the adapter's
 * menu action listener and the position captured when the row was bound.
 */
package com.media.editor.homepage;

import android.view.View;

import com.media.editor.R;
import com.media.editor.util.BottomActionDialog;
import com.media.editor.util.EventLogger;
import com.media.editor.util.ResourceUtil;

class MoreMenuClickListener implements View.OnClickListener {
    final ProjectListAdapter adapter;

    final int position;

    MoreMenuClickListener(ProjectListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.mContext != null) {
            // The dialog is stored on the adapter because all three button listeners dismiss it
            // through adapter.popupDialog, and opening another menu replaces that reference.
            adapter.popupDialog = new BottomActionDialog(adapter.mContext)
                    .setButton1(new RenameDraftClickListener(this),
                            ResourceUtil.getStringResource(R.string.modify_draft_name), "")
                    .setButton2(new CopyDraftClickListener(this),
                            ResourceUtil.getStringResource(R.string.copy_draft), "")
                    .setCancelButton(new CancelClickListener(this),
                            ResourceUtil.getStringResource(R.string.cancel), "");
            adapter.popupDialog.showDialog();
            EventLogger.logEventWithContext(adapter.mContext, "qhme_draft_edit_click");
        }
    }
}
