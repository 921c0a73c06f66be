/*
 * Records an analytics event for a tapped official item and opens a FragmentPIP for that item,
 * titled with the official-material string.
 */
package com.media.editor.material.fragment;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.fragment.FragmentNavigator;
import com.media.editor.helper.EventTracker;
import com.media.editor.material.adpter.PIPOfficalListItemsAdapter;
import com.media.editor.util.ResourceUtil;

import java.util.HashMap;

class OfficialItemClickListener implements PIPOfficalListItemsAdapter.ItemClickListener {
    final FragmentPIPOfficialList fragment;

    OfficialItemClickListener(FragmentPIPOfficialList fragmentPIPOfficialList) {
        this.fragment = fragmentPIPOfficialList;
    }

    @Override
    public void onItemClick(int i) {
        if (!MediaApplication.isAnalyticsDisabled()) {
            HashMap hashMap = new HashMap();
            // The item's pinyin name is the event value. Index i must be a valid position in the
            // fragment's items.
            hashMap.put("qhme_material_official_item_value", this.fragment.items.get(i).getPinyinName());
            EventTracker.onEvent(MediaApplication.getContext(), "qhme_material_official_item_click", hashMap);
        }
        // The same item index is used for the opened fragment. The four zero arguments are passed
        // to FragmentNavigator.open as they are.
        FragmentNavigator.open(FragmentPIP.newInstanceFor(ResourceUtil.getString(R.string.official_material), this.fragment.items.get(i)), 0, 0, 0, 0);
    }
}
