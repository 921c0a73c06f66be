/*
 * Finishes a deletion by removing the row from the adapter's list once the server call returns.
 * onFailure and onResponse take the same removal path. Both reuse the position captured at click
 * time, reaching it through the DeleteConfirmListener and DeleteClickListener parents.
 */
package com.media.editor.pc;

import com.media.editor.http.HttpCallback;

import common.logger.Logger2;

class DeleteResponseCallback extends HttpCallback{
    final DeleteConfirmListener parent;

    DeleteResponseCallback(DeleteConfirmListener parent){
        this.parent = parent;
    }
    @Override
    public void onFailure(int code, String error) {

        Logger2.e(" PCMsgAdapter " , " mList.size : " + parent.parent.adapter.mList.size() + "  position: " + parent.parent.position);

        // Removal happens only while the list still has more entries than the stored index. For
        // example, a list of size 3 with position 3 skips removal.
        if(parent.parent.adapter.mList != null && parent.parent.adapter.mList.size() > parent.parent.position) {
            parent.parent.adapter.mList.remove(parent.parent.position);
            parent.parent.adapter.notifyItemRemoved(parent.parent.position);
            parent.parent.adapter.notifyDataSetChanged();
            // Removing the last row makes the fragment refresh, so it can show its empty or login
            // state.
            if(parent.parent.adapter.mList.size()==0 && parent.parent.adapter.fragment != null)
                parent.parent.adapter.fragment.refresh();
        }
    }

    @Override
    public void onResponse(String response) {


        if(parent.parent.adapter.mList != null  && parent.parent.adapter.mList.size() > parent.parent.position) {
            parent.parent.adapter.mList.remove(parent.parent.position);
            parent.parent.adapter.notifyItemRemoved(parent.parent.position);
            parent.parent.adapter.notifyDataSetChanged();

            if(parent.parent.adapter.mList.size()==0 && parent.parent.adapter.fragment != null)
                parent.parent.adapter.fragment.refresh();
        }
    }
}
