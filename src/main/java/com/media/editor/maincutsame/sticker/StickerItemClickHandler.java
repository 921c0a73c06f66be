/*
 * Handles a tap on a sticker-store item: logs an analytics event with the item id, then opens a
 * MainStickerListFragment bound to the tapped bean.
 */
package com.media.editor.maincutsame.sticker;

import com.media.editor.fragment.FragmentNavigator;
import com.media.editor.util.EventLogger;

import java.util.HashMap;

class StickerItemClickHandler implements StickerStoreAdapter.OnItemClickListener {
    final StickersFragment fragment;
    StickerItemClickHandler(StickersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position, StickerStoreBean item) {
        HashMap<String, String> kv = new HashMap<>();
        // View type 1 is logged as a banner click; every other type is a package click, and the
        // fragment first adds its own parameters to the map under "attr".
        if (fragment.storeAdapter.getItemViewType(position) == 1) {
            kv.put("action", item.getId());
            EventLogger.logEventWithMap("qhme_stickerShop_banner_click", kv);
        } else {
            kv.put("action", item.getId());
            fragment.addEventParam("attr", kv);
            EventLogger.logEventWithMap("qhme_stickerShop_package_click", kv);
        }
        MainStickerListFragment mainStickerListFragment = new MainStickerListFragment();
        mainStickerListFragment.setStickerStoreBean(item);
        FragmentNavigator.showFragment(mainStickerListFragment, 0, 0, 0, 0);

    }
}
