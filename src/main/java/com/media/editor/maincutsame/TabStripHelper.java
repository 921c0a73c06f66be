package com.media.editor.maincutsame;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The template and material tab strips (SmartTabLayout) with bold titles: setBold marks the
 * layout, refresh (after setViewPager / a title change) applies the typeface to the tabs and
 * redraws the indicator strip (the layout's only child).
 */
final class TabStripHelper {

    private static final Map<SmartTabLayout, Boolean> BOLD = new WeakHashMap<>();

    private TabStripHelper() {
    }

    static void setBold(SmartTabLayout layout, boolean bold) {
        BOLD.put(layout, bold);
        refresh(layout);
    }

    /** The strip holding the tabs and drawing the indicator, or null before it exists. */
    static View getSmartTabStrip(SmartTabLayout layout) {
        return layout != null && layout.getChildCount() > 0 ? layout.getChildAt(0) : null;
    }

    static void refresh(SmartTabLayout layout) {
        View strip = getSmartTabStrip(layout);
        if (strip == null) {
            return;
        }
        boolean bold = Boolean.TRUE.equals(BOLD.get(layout));
        if (strip instanceof android.view.ViewGroup) {
            android.view.ViewGroup tabs = (android.view.ViewGroup) strip;
            for (int i = 0; i < tabs.getChildCount(); i++) {
                View tab = tabs.getChildAt(i);
                if (tab instanceof TextView) {
                    ((TextView) tab).setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
                }
            }
        }
        strip.invalidate();
    }
}
