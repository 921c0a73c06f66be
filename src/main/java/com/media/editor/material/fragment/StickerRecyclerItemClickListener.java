/*
 * Forwards recycler item clicks to the fragment's selectItem with false as the third argument, but
 * only for views tagged with a StickerRecyclerViewHolder.
 */
package com.media.editor.material.fragment;

import android.util.Log;
import android.view.View;

import com.media.editor.material.adpter.StickerRecyclerAdapter;

class StickerRecyclerItemClickListener implements StickerRecyclerAdapter.ItemClickCallback{
    final FragmentStickerTabItemRecyclerV fragment;

    StickerRecyclerItemClickListener(FragmentStickerTabItemRecyclerV fragment){
        this.fragment=fragment;
    }

    public void onItemClick(int i, View view) {
        Log.d("mtest","setOnItemClickListerInf position: "+i+" view.getTag().hashCode(): "+view.getTag().hashCode());
        // Clicks on views without a holder tag never reach selectItem.
        if(view != null && view.getTag() instanceof StickerRecyclerAdapter.StickerRecyclerViewHolder){
            // i is the adapter position reported by the callback and is passed on unchanged.
            fragment.selectItem(i, view,false);
        }
    }
}
