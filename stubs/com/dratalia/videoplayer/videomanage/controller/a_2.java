/* Stand-in for the list video player SDK (com.dratalia.videoplayer), which is not served: */
package com.dratalia.videoplayer.videomanage.controller;

import android.content.Context;

/** Video controller a tracker shows over its video. */
public class a_2 {

    private FullScreenControllerView fullScreenView;

    /** Makes the controller's view for this player's control (done by the tracker). */
    public void bind(Context context, com.dratalia.videoplayer.videomanage.interfaces.a_2 control) {
        if (fullScreenView == null) {
            fullScreenView = new FullScreenControllerView(context, control);
        }
    }

    /** The controller's view, null before a tracker took this controller. */
    public FullScreenControllerView NI() {
        return fullScreenView;
    }
}
