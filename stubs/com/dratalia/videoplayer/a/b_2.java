/* Stand-in for the list video player SDK (com.dratalia.videoplayer), which is not served: */
package com.dratalia.videoplayer.a;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import com.dratalia.videoplayer.scrolldetector.ScrollDetector;
import com.dratalia.videoplayer.tracker.ViewTracker;

/**
 * Scroll detector for a ListView. The list keeps its own OnScrollListener (the page's), so this
 * one does not replace it; the tracker follows the list through its scroll-changed events.
 */
public class b_2 implements ScrollDetector {

    private final ListView listView;
    private ViewTracker tracker;

    public b_2(ListView listView) {
        this.listView = listView;
    }

    @Override
    public View getView() {
        return listView;
    }

    @Override
    public void setTracker(ViewTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public boolean isScrollable() {
        return true;
    }

    @Override
    public void onScrollStopped() {
        onScrollStateUpdated(AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Override
    public void onScrollStateUpdated(int state) {
        if (tracker != null) {
            tracker.onScrollChanged();
        }
    }
}
