/*
 * Supplies a ViewPager with one FragmentFontTypeface page per inner list of typefaceGroups. Each
 * page is bound to the shared host view, SubtitleView, child view, enabled flag and sticker when
 * getItem creates it. It is bound again in instantiateItem, because FragmentStatePagerAdapter can
 * return an existing or state-restored fragment without calling getItem.
 */
package com.media.editor.material.adpter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.media.editor.material.bean.TypefaceBean;
import com.media.editor.material.fragment.FragmentFontTypeface;
import com.media.editor.video.data.SubtitleSticker;
import com.media.editor.view.SubtitleView;

import java.util.ArrayList;

public class FontTypefacePagerAdapter extends FragmentStatePagerAdapter {
    /**
     * The outer list gives one page per entry, and each inner list holds that page's typefaces. A
     * null list counts as zero pages.
     */
    private ArrayList<ArrayList<TypefaceBean.ListBean>> typefaceGroups;

    private View view;
    private SubtitleView subtitleView;
    private SubtitleView.BaseChildView baseChildView;
    private boolean enabled;
    private SubtitleSticker sticker;


    public FontTypefacePagerAdapter(FragmentManager fm,
                                    ArrayList<ArrayList<TypefaceBean.ListBean>> typefaceGroups,
                                    View view,
                                    SubtitleView subtitleView,
                                    SubtitleView.BaseChildView baseChildView,
                                    boolean enabled,
                                    SubtitleSticker sticker) {
        super(fm);
        this.typefaceGroups = typefaceGroups;
        this.view = view;
        this.subtitleView = subtitleView;
        this.baseChildView = baseChildView;
        this.enabled = enabled;
        this.sticker = sticker;
    }

    @Override
    public int getCount() {
        return typefaceGroups == null ? 0 : typefaceGroups.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns null when the list is null or the position is out of range.
        if (typefaceGroups != null && typefaceGroups.size() > position) {
            FragmentFontTypeface fragmentFontTypeface = FragmentFontTypeface.newInstance(typefaceGroups.get(position), position);
            fragmentFontTypeface.bindView(view, subtitleView, baseChildView, enabled, sticker);
            return fragmentFontTypeface;
        }
        return null;
    }

    @Override
    public @NonNull Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The cast relies on getItem producing only FragmentFontTypeface. Rebinding here covers
        // fragments the pager reuses or restores instead of creating.
        FragmentFontTypeface fragmentFontTypeface = (FragmentFontTypeface) super.instantiateItem(container, position);
        fragmentFontTypeface.bindView(view, subtitleView, baseChildView, enabled, sticker);
        return fragmentFontTypeface;
    }
}
