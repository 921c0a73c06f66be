/*
 * Removes padding and minimum width from a TabLayout's tab strip and tabs, and puts a fixed dp gap
 * before each tab after the first. Reflection reads the strip from the slidingTabIndicator field
 * and requires a textView field on each tab view. Any exception, reflective or not, is printed and
 * stops the remaining work.
 */
package com.media.editor.material.color;

import android.view.View;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;

import com.google.android.material.tabs.TabLayout;
import com.media.editor.util.ScreenUtil;

import java.lang.reflect.Field;

final class TabStripPaddingAdjuster implements Runnable {
    final TabLayout tabLayout;
    final int tabMarginDp;

    TabStripPaddingAdjuster(TabLayout tabLayout, int tabMarginDp){
        this.tabLayout=tabLayout;
        this.tabMarginDp = tabMarginDp;
    }

    public void run() {
        try {
            Field tabStrip = this.tabLayout.getClass().getDeclaredField("slidingTabIndicator");
            tabStrip.setAccessible(true);
            LinearLayout llTab = (LinearLayout)tabStrip.get(tabLayout);
            ViewCompat.setPaddingRelative(llTab, 0, 0, 0, 0);

            //tab添加间距
            int margin = ScreenUtil.dipConvertPx(this.tabLayout.getContext(), tabMarginDp);

            for(int i = 0; i < llTab.getChildCount(); ++i) {
                final View child = llTab.getChildAt(i);
                // Clearing the minimum width lets a tab shrink to its content below any minimum
                // set earlier.
                child.setMinimumWidth(0);
                // A tab view without a textView field throws here, so neither that tab nor any
                // later one is adjusted.
                Field mTextViewField = child.getClass().getDeclaredField("textView");
                mTextViewField.setAccessible(true);

                child.setPadding(0, 0, 0, 0);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)child.getLayoutParams();

                // E.g. a margin of 10dp at density 3 gives each tab after the first a 30px left
                // margin.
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
        } catch (Exception e){
            e.printStackTrace();
        }

    }
}
