package com.media.editor.widget;

/**
 * The home tab bar's callback type.
 */
public class TabTitleView {

    /** Told the index of the tab the user picked. */
    public interface TabSelectListener {
        void onTabClick(int index);
    }
}
