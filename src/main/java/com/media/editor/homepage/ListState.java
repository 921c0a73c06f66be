package com.media.editor.homepage;

import android.content.Context;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/**
 * Banner adapter of the home pages (templates, creation). The static flags tell the home that a
 * banner list is shown and should be reloaded when its page comes back.
 */
public class ListState extends ClipBannerAdapter {
    /**
     * True once a banner list has been created.
     */
    public static boolean active = false;
    public static boolean needRefresh = false;

    final Context context;
    final BannerViewPager viewPager;
    final Fragment fragment;

    public ListState(Context context, BannerViewPager viewPager, Fragment fragment) {
        this.context = context;
        this.viewPager = viewPager;
        this.fragment = fragment;
        active = true;
    }

    public void setList(ArrayList<BannerResInfo> list) {
        setBanners(list);
    }
}
