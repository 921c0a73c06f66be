/*
 * Holds a QhVideoMakerCallback for turning a Bitmap into a video of a given duration. The
 * three-argument make forwards to the four-argument one with QhKenburns.ZoomOut.
 */
package com.qihoo.vue;

import android.graphics.Bitmap;

import com.qihoo.vue.configs.QhKenburns;
import com.qihoo.vue.configs.QhVideoSettings;

public class QhVideoMaker {
    private QhVideoMakerCallback mCallback;
    public QhVideoMaker(QhVideoMakerCallback callback) {
        mCallback = callback;
    }

    public void make(QhVideoSettings settings, Bitmap bmp, long duration) {
        make(settings, bmp, duration, QhKenburns.ZoomOut);
    }
    public void make(QhVideoSettings setting, Bitmap bmp, long duration, QhKenburns kb) {
    }

    public void cancel() {

    }
}
