/*
 * Adapts generic bridge calls to an OnVideoClickListener. Serial 77601 casts its five arguments,
 * in order, to String, Activity, View, Point and Point, and forwards them to onVideoClick.
 */
package com.ak.torch.core.video;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;

import com.ak.torch.base.listener.OnVideoClickListener;
import com.ak.torch.common.bridge.BridgeObject;

public final class VideoClickBridge implements BridgeObject {
    private OnVideoClickListener mListener;

    public VideoClickBridge(OnVideoClickListener callback) {
        mListener = callback;
    }

    @Override
    public final Object invoke(int serial, Object... arguments) {
        // Other serials and a null listener are ignored, and invoke returns null in every case.
        if (mListener != null) {
            switch (serial) {
                case 77601:
                    mListener.onVideoClick((String) arguments[0], (Activity) arguments[1], (View) arguments[2], (Point) arguments[3], (Point) arguments[4]);
                    break;
            }
        }
        return null;
    }
}
