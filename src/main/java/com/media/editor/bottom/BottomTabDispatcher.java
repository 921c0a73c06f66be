/*
 * Keeps one list of tab selection listeners for the whole process and passes each tab change to
 * them in the order they were added. addListener creates the list on first use and ignores null
 * and repeated listeners. Every method synchronizes on the class.
 */
package com.media.editor.bottom;

import java.util.ArrayList;

public class BottomTabDispatcher {
    /**
     * Null until the first addListener call, so notify, clear and remove do nothing before then.
     */
    private static ArrayList<OnTabSelectedListener> list;


    /**
     * Listeners must not add or remove listeners inside onTabSelected. The same thread can reenter
     * the lock, and changing the ArrayList during iteration throws
     * ConcurrentModificationException.
     */
    public static synchronized void notifyTabSelected(int position, boolean fromClick) {
        if (list != null) {
            for (OnTabSelectedListener listener : list) {
                listener.onTabSelected(position, fromClick);
            }
        }
    }


    public static synchronized void addListener(OnTabSelectedListener listener) {
        if (list == null) {
            list = new ArrayList<>();
        }
        // contains compares with equals, so a listener that equals one already in the list is
        // skipped.
        if (listener != null && !list.contains(listener)) {
            list.add(listener);
        }
    }

    public static synchronized void clearListeners() {
        if (list != null) {
            list.clear();
        }
    }

    public static synchronized void removeListener(OnTabSelectedListener listener) {
        if (list != null) {
            if (list.contains(listener)) {
                list.remove(listener);
            }
        }
    }

    public interface OnTabSelectedListener {
        /**
         * 被选中以后的回调方法
         */
        void onTabSelected(int position, boolean fromClick);
    }
}
