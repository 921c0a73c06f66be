/*
 * Adapts the platform pinch detector to a listener that receives MScaleGestureDetector. The public
 * constructor wraps the listener in a Relay, hands the Relay to the platform constructor, and then
 * stores this detector in it. Each platform callback forwards to the listener with that stored
 * detector.
 */
package com.media.editor.video;

import android.content.Context;
import android.view.ScaleGestureDetector;

/**
 * Pinch detector whose listener is handed this detector: the platform ScaleGestureDetector with
 * the project's listener type.
 */
public class MScaleGestureDetector extends ScaleGestureDetector {

    public interface OnScaleGestureListener {
        boolean onScaleBegin(MScaleGestureDetector detector);

        boolean onScale(MScaleGestureDetector detector);

        void onScaleEnd(MScaleGestureDetector detector);
    }

    public MScaleGestureDetector(Context context, OnScaleGestureListener listener) {
        this(context, new Relay(listener));
    }

    private MScaleGestureDetector(Context context, Relay relay) {
        super(context, relay);
        // Can only be set after super() returns; touch events reach the detector later, so the
        // callbacks see it set.
        relay.detector = this;
    }

    /** Passes the platform detector's calls on to the project's listener. */
    static class Relay implements ScaleGestureDetector.OnScaleGestureListener {
        final OnScaleGestureListener listener;
        MScaleGestureDetector detector;

        Relay(OnScaleGestureListener listener) {
            this.listener = listener;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector d) {
            // Returning false here makes the platform ignore the rest of that gesture.
            return listener.onScaleBegin(detector);
        }

        @Override
        public boolean onScale(ScaleGestureDetector d) {
            return listener.onScale(detector);
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector d) {
            listener.onScaleEnd(detector);
        }
    }
}
