package com.media.editor.maincutsame;

import com.media.editor.maincutsame.search.HotSearchManager;

import java.util.List;

/**
 * The hot search words arrived: the first one becomes the search box's hint.
 */
class HotSearchListener implements HotSearchManager.HotSearchListener {
    final Fragment_MainTemplate fragment;

    HotSearchListener(Fragment_MainTemplate fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHotSearchLoaded(List<String> list) {
        if (list != null && !list.isEmpty() && fragment.searchText != null) {
            fragment.searchText.setHint(list.get(0));
        }
    }
}
