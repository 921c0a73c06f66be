package com.media.editor.bottom;

import com.media.editor.MediaApplication;
import com.media.editor.helper.EventTracker;

import java.util.HashMap;

/**
 * Reports taps on the home's bottom tabs.
 */
public class BottomTabTracker {

    /** @param reselected the tapped tab was already the current one */
    public static void trackTabClick(int tabIndex, boolean reselected) {
        if (MediaApplication.isStatDisabled()) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("tab", String.valueOf(tabIndex));
        map.put("reselect", reselected ? "1" : "0");
        EventTracker.onEvent(MediaApplication.getContext(), "qhme_bottom_tab_click", map);
    }
}
