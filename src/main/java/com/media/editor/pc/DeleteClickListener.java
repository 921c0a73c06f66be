/*
 * Handles a tap on a row's delete button by opening a PCMsgDeleteDialog. The adapter, item and row
 * position stored here are read later by DeleteConfirmListener and DeleteResponseCallback through
 * their parent references.
 */
package com.media.editor.pc;

import android.view.View;

import com.media.editor.R;

class DeleteClickListener implements View.OnClickListener{
    final PCMsgAdapter adapter;
    final PCMsgData data;
    final int position;

    DeleteClickListener(PCMsgAdapter adapter,  PCMsgData data,   int position){
        this.adapter = adapter;
        this.data = data;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        PCMsgDeleteDialog deleteDialog = new PCMsgDeleteDialog(adapter.mContext, R.style.BottomSheetDialogStyle);
        deleteDialog.show();
        deleteDialog.setOnButtonClickListener(new DeleteConfirmListener(this));
    }
}
