/*
 * Gives each TabLayout tab that has a custom view a fixed width and a left gap, both given in dp.
 * It reaches the tab strip and each tab's text view field through reflection, accepting either of
 * two field names. When a field is missing or inaccessible, it prints the stack trace and stops.
 * It runs as a task posted to the TabLayout.
 */
package com.media.editor.material.color;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.tabs.TabLayout;
import com.media.editor.util.ScreenUtil;

import java.lang.reflect.Field;

final class TabMarginAdjuster implements Runnable {
    final TabLayout tabLayout;
    final int tabMarginDp;
    final int tabWidthDp;

    TabMarginAdjuster(TabLayout tabLayout, int tabWidthDp, int tabMarginDp){
        this.tabLayout=tabLayout;
        this.tabWidthDp = tabWidthDp;
        this.tabMarginDp = tabMarginDp;
    }

    public void run() {
        try {

            // findField returns the first of the given names that the class declares.
            Field tabStrip = findField(this.tabLayout.getClass(), "mTabStrip", "slidingTabIndicator");
            tabStrip.setAccessible(true);

            LinearLayout llTab = (LinearLayout)tabStrip.get(tabLayout);

            //tab添加固定宽度 和间距
            int defaultTabWidth = ScreenUtil.dipConvertPx(this.tabLayout.getContext(), tabWidthDp);

            int margin = ScreenUtil.dipConvertPx(this.tabLayout.getContext(), tabMarginDp);

            // Padding is cleared on every tab, but only tabs with a custom view get the width and
            // margin; the first tab gets no left margin, so three tabs at 8dp leave two 8dp gaps.
            for(int i = 0; i < llTab.getChildCount(); ++i) {
                View child = llTab.getChildAt(i);
                // If a tab view declares neither name, the exception ends the loop and later tabs
                // stay unchanged.
                Field mTextViewField = findField(child.getClass(), "mTextView", "textView");
                mTextViewField.setAccessible(true);

                child.setPadding(0, 0, 0, 0);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)child.getLayoutParams();

                View customView = tabLayout.getTabAt(i).getCustomView();

                if (customView == null){
                    continue;
                }
                params.width = defaultTabWidth;

                if (i != 0) {
                    params.leftMargin = margin;
                }

                child.setLayoutParams(params);
                child.invalidate();
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }

    /**
     * Tries each name in order on the given class only, not its superclasses; when none matches,
     * the exception carries the first name.
     */
    private static Field findField(Class<?> cls, String... names) throws NoSuchFieldException {
        for (String name : names) {
            try {
                return cls.getDeclaredField(name);
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(names[0]);
    }
}
