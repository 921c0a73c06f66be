/*
 * Routes AdapterView item clicks in the sticker tab grid to the fragment's selectItem, passing
 * false as the third argument. Unlike the recycler listener, it does no tag check.
 */
package com.media.editor.material.fragment;

import android.view.View;
import android.widget.AdapterView;

class StickerTabItemClickListener implements AdapterView.OnItemClickListener {
    final FragmentStickerTabItem item;

    StickerTabItemClickListener(FragmentStickerTabItem fragmentStickerTabItem) {
        this.item = fragmentStickerTabItem;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The position and view come straight from the AdapterView callback.
        item.selectItem(position, view,false);
    }
}
