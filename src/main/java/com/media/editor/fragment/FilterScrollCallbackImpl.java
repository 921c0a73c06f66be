/*
 * Receives swipe and tap events from the split-screen preview. A swipe finds the current filter by
 * matching currentLut.sLutPath against the filter list's filenames, steps one place, copies that
 * item's path, gray flag and intensity into currentLut, applies it and shows its name. The list
 * does not wrap, so a swipe past either end changes nothing.
 */
package com.media.editor.fragment;

import android.text.TextUtils;

import com.media.editor.material.lut.LutConfig;
import com.media.editor.material.lut.LutItem;
import com.media.editor.material.lut.LutSelectionListener;

import java.util.List;

/**
 * Touches on the split-screen preview: a tap acts as a tap on the screen, a swipe moves to the
 * filter before (rightward) or after (leftward) the current one and shows its name.
 */
class FilterScrollCallbackImpl implements LutSelectionListener {
    final Fragment_Separate fragment;

    FilterScrollCallbackImpl(Fragment_Separate fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReset() {
        // A tap is treated as a tap on the root of the screen, handled by a new RootClickListener.
        new RootClickListener(fragment).onClick(fragment.previewView);
    }

    @Override
    public void onLoadingChanged(boolean isPre) {
        List<LutItem> items = LutConfig.getInstance().getItems();
        if (items == null || items.isEmpty()) {
            return;
        }
        // The index stays -1 if no item matches. The loop has no break, so with duplicate
        // filenames the last match wins.
        int index = -1;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) != null && TextUtils.equals(items.get(i).filename, fragment.currentLut.sLutPath)) {
                index = i;
            }
        }
        // The target is clamped to the list. Example with 5 items: index 2 and a rightward swipe
        // go to 1, index 0 and a rightward swipe stay at 0, and with no match either direction
        // goes to 0.
        int target = Math.max(0, Math.min(items.size() - 1, isPre ? index - 1 : index + 1));
        LutItem item = items.get(target);
        // Clamping to the current index means the swipe was at an end, so nothing changes; a null
        // item is skipped too.
        if (target == index || item == null) {
            return;
        }
        fragment.currentLut.sLutPath = item.filename;
        fragment.currentLut.is_gray = item.gray;
        fragment.currentLut.intensity = item.intensity;
        // The filter button is shown as selected when the applied filter counts as a global
        // filter.
        fragment.filterButton.setSelected(fragment.currentLut.isExistGlobal());
        fragment.applyLut(fragment.currentLut);
        fragment.previewView.addLutName(item.title, item.typeTitle);
    }
}
