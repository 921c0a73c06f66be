package com.media.editor.scan;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;

import com.media.editor.fragment.MediaResFragment;

import java.util.ArrayList;

/**
 * The media picked across the picker screens: the shared count and the selected paths, plus
 * helpers that keep a screen's selection list and its bottom strip in step.
 */
public class MediaScanCache {

    /** Most media one pick may hold. */
    public static final int MAX_SELECTED = 99;

    /** How many media are picked, across pickers. */
    public static int selectedCount;

    private static final ArrayList<MediaBean> selected = new ArrayList<>();

    public static void clear() {
        selected.clear();
        selectedCount = 0;
    }

    public static boolean isOverLimit() {
        return selectedCount >= MAX_SELECTED;
    }

    public static boolean isSelected(String path, int type) {
        for (MediaBean bean : selected) {
            if (bean.type == type && path != null && path.equals(bean.path)) {
                return true;
            }
        }
        return false;
    }

    /** 1-based place of path among the picked media, 0 when not picked. */
    public static int getSelectedIndex(String path) {
        for (int i = 0; i < selected.size(); i++) {
            if (path != null && path.equals(selected.get(i).path)) {
                return i + 1;
            }
        }
        return 0;
    }

    public static boolean containsPath(String path, int type, ArrayList<MediaResFragment.ResourceItem> list) {
        for (MediaResFragment.ResourceItem item : list) {
            if (item.mediaBean != null && item.mediaBean.type == type && path != null && path.equals(item.mediaBean.path)) {
                return true;
            }
        }
        return false;
    }

    /** 1-based place of path in list, 0 when missing. */
    public static int indexOfPath(ArrayList<MediaResFragment.ResourceItem> list, String path) {
        for (int i = 0; i < list.size(); i++) {
            MediaResFragment.ResourceItem item = list.get(i);
            if (item.mediaBean != null && path != null && path.equals(item.mediaBean.path)) {
                return i + 1;
            }
        }
        return 0;
    }

    /** Adds bean to list at index (or the end), counts it and shows it in the bottom strip. */
    public static void addSelected(Context context, ArrayList<MediaResFragment.ResourceItem> list, MediaBean bean,
                                   RelativeLayout bottomArea, GridView grid, int index) {
        MediaResFragment.ResourceItem item = new MediaResFragment.ResourceItem();
        item.mediaBean = bean;
        item.isVideo = bean.isVideo();
        item.selected = true;
        int at = index >= 0 && index <= list.size() ? index : list.size();
        list.add(at, item);
        item.index = at;
        if (!selected.contains(bean)) {
            selected.add(bean);
        }
        selectedCount++;
        refresh(list, bottomArea, grid);
    }

    /** Removes the item with path from list and the strip. */
    public static void removeByPath(ArrayList<MediaResFragment.ResourceItem> list, String path,
                                    RelativeLayout bottomArea, GridView grid) {
        for (int i = list.size() - 1; i >= 0; i--) {
            MediaResFragment.ResourceItem item = list.get(i);
            if (item.mediaBean != null && path != null && path.equals(item.mediaBean.path)) {
                list.remove(i);
                selected.remove(item.mediaBean);
                selectedCount = Math.max(0, selectedCount - 1);
            }
        }
        refresh(list, bottomArea, grid);
    }

    private static void refresh(ArrayList<MediaResFragment.ResourceItem> list, RelativeLayout bottomArea, GridView grid) {
        if (bottomArea != null) {
            bottomArea.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
        }
        if (grid != null) {
            ListAdapter adapter = grid.getAdapter();
            if (adapter instanceof BaseAdapter) {
                ((BaseAdapter) adapter).notifyDataSetChanged();
            }
        }
    }
}
