/* Stand-in for the list video player SDK (com.dratalia.videoplayer), which is not served: */
package com.dratalia.videoplayer.scrolldetector;

import android.view.View;
import com.dratalia.videoplayer.tracker.ViewTracker;

/** Watches the scrolling view that holds a tracked view. */
public interface ScrollDetector {

    View getView();

    void setTracker(ViewTracker tracker);

    boolean isScrollable();

    void onScrollStopped();

    void onScrollStateUpdated(int state);
}
