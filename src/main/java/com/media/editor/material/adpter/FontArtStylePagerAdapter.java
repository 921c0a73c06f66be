/*
 * Supplies a ViewPager with one FragmentFontArtStylePage per inner list of artStyleGroups. Every
 * page is given the same host view, SubtitleView, child view, enabled flag, sticker and
 * selected-id list, once when getItem creates it and again in instantiateItem. The second pass
 * matters because FragmentStatePagerAdapter can hand back an existing or state-restored fragment
 * without calling getItem, and that fragment would otherwise lack these references.
 */
package com.media.editor.material.adpter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.media.editor.material.bean.ArtStyleBean;
import com.media.editor.material.fragment.FragmentFontArtStylePage;
import com.media.editor.video.data.SubtitleSticker;
import com.media.editor.view.SubtitleView;

import common.logger.Logger2;

import java.util.ArrayList;
import java.util.List;

public class FontArtStylePagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Each entry of the outer list becomes one page, and its inner list holds the items shown on
     * that page. The list may be null, which getCount treats as zero pages.
     */
    private ArrayList<ArrayList<ArtStyleBean.ListBean>> artStyleGroups;
    private View view;
    private SubtitleView subtitleView;
    private SubtitleView.BaseChildView baseChildView;
    private boolean enabled;
    private SubtitleSticker sticker;
    /**
     * This same list reference is passed to the setData method of every page.
     */
    private List<Integer> selectedIds;

    public FontArtStylePagerAdapter(FragmentManager fm,
                                    ArrayList<ArrayList<ArtStyleBean.ListBean>> artStyleGroups,
                                    View view,
                                    SubtitleView subtitleView,
                                    SubtitleView.BaseChildView baseChildView,
                                    boolean enabled,
                                    SubtitleSticker sticker,
                                    List<Integer> selectedIds) {
        super(fm);
        Logger2.e("mtest","FontArtStylePagerAdapter  ");
        this.artStyleGroups = artStyleGroups;
        this.view = view;
        this.subtitleView = subtitleView;
        this.baseChildView = baseChildView;
        this.enabled = enabled;
        this.sticker = sticker;
        this.selectedIds = selectedIds;
    }

    @Override
    public int getCount() {
        return artStyleGroups == null ? 0 : artStyleGroups.size();
    }

    @Override
    public Fragment getItem(int position) {
        Logger2.e("mtest","FontArtStylePagerAdapter  getItem  position: " + position);
        // Returns null for a null list or a position past the end. FragmentStatePagerAdapter only
        // asks for positions below getCount.
        if (artStyleGroups != null && artStyleGroups.size() > position) {
            FragmentFontArtStylePage fragmentPage = FragmentFontArtStylePage.newInstance(artStyleGroups.get(position), position);
            fragmentPage.setup(view, subtitleView, baseChildView, enabled, sticker);
            fragmentPage.setData(selectedIds);
            return fragmentPage;
        }
        return null;
    }

    @Override
    public @NonNull
    Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The cast relies on getItem returning only FragmentFontArtStylePage instances. The setup
        // and setData calls are repeated here for fragments that getItem did not just create.
        FragmentFontArtStylePage fragment = (FragmentFontArtStylePage) super.instantiateItem(container, position);
        fragment.setup(view, subtitleView, baseChildView, enabled, sticker);
        fragment.setData(selectedIds);
        return fragment;
    }
}
