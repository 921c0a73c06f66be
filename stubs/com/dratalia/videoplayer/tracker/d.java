/* Stand-in for the list video player SDK (com.dratalia.videoplayer), which is not served: */
package com.dratalia.videoplayer.tracker;

import android.view.View;
import com.dratalia.videoplayer.scrolldetector.ScrollDetector;
import com.dratalia.videoplayer.videomanage.controller.a_2;

/** The tracker an activity plays its list video through: a video view that follows a list view. */
public abstract class d {

    /** Sets the detector of the scrolling list that holds the tracked view. */
    public abstract void a(ScrollDetector detector);

    /** Sets the controller shown over the video. */
    public abstract void a(a_2 controller);

    /** Tracks this view: the video is shown over it. */
    public abstract void aP(View trackView);

    /** Sets the base container whose scrolling moves the tracked view. */
    public abstract void aR(View container);

    /** Sets the view the video layer is added to (the activity's content when not set). */
    public abstract void aS(View parent);

    /** Moves the video into this floating window. */
    public abstract void aT(FloatVpRelativeLayout floatView);

    /** Shows the video over the tracked view and plays it. */
    public abstract void MA();

    /** Stops the video and removes it from the screen. */
    public abstract void Mz();

    /** The tracked view. */
    public abstract View MI();

    /** The video view. */
    public abstract View ML();

    /** The controller set by {@link #a(a_2)}. */
    public abstract a_2 MD();

    public abstract void startVideo();

    public abstract void setBackBtn(boolean show);

    /** Turns following the tracked view on or off. */
    public abstract void cu(boolean tracking);
}
