/*
 * State-saving pager with one page per group of sticker materials; the page count is the number of
 * groups, or 0 when there are none. Emoji-mode pages use the grid-based FragmentStickerTabItem and
 * other pages use the RecyclerView-based fragment. Both receive the group, span count, position,
 * tab tag, mode and item ratio. setLayoutOptions must run before pages are created, because
 * getItem reads these fields at creation time.
 */
package com.media.editor.material.adpter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.media.editor.material.bean.PIPMaterialBean;
import com.media.editor.material.fragment.FragmentSticker;
import com.media.editor.material.fragment.FragmentStickerTabItem;
import com.media.editor.material.fragment.FragmentStickerTabItemRecyclerV;

import java.util.ArrayList;

public class StickerTabPagerAdapter extends FragmentStatePagerAdapter {
    private final String TAG = "StickerTabPagerAdapter";
    private ArrayList<ArrayList<PIPMaterialBean>> groupedBeans;
    private float itemRatio;
    private boolean emojiMode;
    private String tabTag;
    private int spanCount;
    private FragmentSticker stickerFragment;

    public StickerTabPagerAdapter(FragmentManager fm,
                                  ArrayList<ArrayList<PIPMaterialBean>> groupedBeans,
                                  String tabTag,
                                  int spanCount) {
        super(fm);
        this.groupedBeans = groupedBeans;
        this.tabTag = tabTag;
        this.spanCount = spanCount;
    }

    public void setStickerFragment(FragmentSticker stickerFragment) {
        this.stickerFragment = stickerFragment;
    }

    /**
     * Until this is called, emojiMode is false and itemRatio is 0.
     */
    public void setLayoutOptions(boolean emojiMode, float itemRatio) {
        this.emojiMode = emojiMode;
        this.itemRatio = itemRatio;
    }


    @Override
    public int getCount() {
        if (groupedBeans == null) {
            return 0;
        }
        return groupedBeans.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Only the emoji branch guards the position. The other branch relies on the pager
        // requesting only positions below getCount, which is 0 when groupedBeans is null.
        if (emojiMode) {
            if (groupedBeans == null || groupedBeans.size() <= position) {
                return null;
            }
            return FragmentStickerTabItem.newInstance(groupedBeans.get(position), spanCount, position, tabTag, emojiMode, itemRatio);
        }
        return FragmentStickerTabItemRecyclerV.newInstance(groupedBeans.get(position), spanCount, position, tabTag, emojiMode, itemRatio);
    }
}
