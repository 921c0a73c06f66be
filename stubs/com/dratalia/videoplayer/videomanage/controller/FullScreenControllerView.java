/* Stand-in for the list video player SDK (com.dratalia.videoplayer), which is not served: */
package com.dratalia.videoplayer.videomanage.controller;

import android.content.Context;
import android.widget.FrameLayout;

/** The controller's view over the video. */
public class FullScreenControllerView extends FrameLayout {

    private final com.dratalia.videoplayer.videomanage.interfaces.a_2 control;
    private final VideoControllerView controllerView;

    FullScreenControllerView(Context context, com.dratalia.videoplayer.videomanage.interfaces.a_2 control) {
        super(context);
        this.control = control;
        controllerView = new VideoControllerView(context, control);
        addView(controllerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public com.dratalia.videoplayer.videomanage.interfaces.a_2 getMediaPlayerControlListener() {
        return control;
    }

    public VideoControllerView getVideoControllerView() {
        return controllerView;
    }

    public void setVideoProcessChange(w processChange) {
        controllerView.setVideoProcessChange(processChange);
    }

    public void setBackBtn(boolean show) {
        controllerView.setBackBtn(show);
    }

    /** Player progress. */
    public void onProgress(int duration, int position) {
        controllerView.onProgress(duration, position);
    }
}
