/*
 * Turns raw degree readings from Android's orientation listener into one of four snapped angles,
 * 0, 90, 180 or 270. It calls the registered listener only when the snapped angle differs from the
 * last one. Readings between the snap bands are ignored, so the reported value does not flicker
 * near borders.
 */
package com.qihoo.render.ve;

import android.content.Context;
import android.view.OrientationEventListener;

public class OrientationManager extends OrientationEventListener {
    private static final String TAG = "OrientationManager";
    private OnOrientationChangedListener listener;
    /**
     * Starts at 0, so an initial reading that snaps to 0 produces no callback.
     */
    private int lastOrientation;

    public interface OnOrientationChangedListener {
        void onOrientationChanged(int orientation);
    }

    public OrientationManager(Context context) {
        super(context);
    }

    public void setOnOrientationChangedListener(OnOrientationChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Stops sensor delivery and drops the listener; enable() and a new listener are needed to
     * resume.
     */
    public void clear() {
        disable();
        listener = null;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        if (orientation == ORIENTATION_UNKNOWN) return;
        int newOrientation;
        // Readings under 10 or over 350 snap to 0. Otherwise only readings strictly within 10
        // degrees of 90, 180 or 270 count: 95 gives 90, while 60 returns early and keeps the
        // previous angle.
        if (orientation <= 350 && orientation >= 10) {
            if (orientation > 80 && orientation < 100) {
                newOrientation = 90;
            } else if (orientation > 170 && orientation < 190) {
                newOrientation = 180;
            } else if (orientation > 260 && orientation < 280) {
                newOrientation = 270;
            } else return;
        } else {
            newOrientation = 0;
        }

        if (lastOrientation == newOrientation) return;
        lastOrientation = newOrientation;
        if (listener != null)
            listener.onOrientationChanged(newOrientation);
    }
}
