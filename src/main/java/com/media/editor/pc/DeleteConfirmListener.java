/*
 * Runs when the user confirms in the delete dialog. It asks the server to delete the message by
 * its id and lets DeleteResponseCallback update the list afterwards.
 */
package com.media.editor.pc;

import com.media.editor.http.BaseHttp;

class DeleteConfirmListener implements PCMsgDeleteDialog.OnDeleteListener{
    final DeleteClickListener parent;
    DeleteConfirmListener(DeleteClickListener parent){
        this.parent = parent;
    }

    @Override
    public void onDelete() {
        BaseHttp.deleteMessage(parent.adapter.mContext, parent.data.id,
                new DeleteResponseCallback(this));
    }
}
