/*
 * Owns a native view handle created in the constructor and forwards each surface lifecycle event
 * to the matching native method. Each call passes that handle and the caller's CommonCallback.
 */
package com.qihoo.qme_glue;

import android.view.Surface;

public class RenderView {
    private  long mNativeView = 0;

    public RenderView() {
        mNativeView = nativeCreateView();
    }

    public void surfaceCreated(Surface surface, CommonCallback callback) {
        nativeSurfaceCreated(mNativeView, surface, callback);
    }

    public void surfaceChanged(int width, int height,CommonCallback callback) {
        nativeSurfaceChanged(mNativeView, width, height,callback);
    }

    public void surfaceDestroyed(CommonCallback callback) {
        nativeSurfaceDestroyed(mNativeView,callback);
    }

    /**
     * The natives are static, so the handle argument, not the Java object, tells native code which
     * view to act on.
     */
    private static native long nativeCreateView();
    private static native void nativeSurfaceCreated(long  handle,Surface surface,CommonCallback callback);
    private static native void nativeSurfaceDestroyed(long  handle,CommonCallback callback);
    private static native void nativeSurfaceChanged(long  handle,int width,int height,CommonCallback callback);

}
