/*
 * Stand-in for SDLActivity of the SDL-based native player inside the editing engine, which cannot
 * run here. It keeps the render mode, the surfaces handed to it and the size the engine was told,
 * and passes the preview surface's life cycle on to the listener; it renders nothing.
 */
package org.libsdl.app;


public class SDLActivity {

    /** Whether the engine draws to the preview surface or into an export's encoder surface. */
    public enum RENDER_MODE {
        PREVIEW,
        COMPOSE,
    }

    /** Told about the preview surface's life cycle. */
    public interface OnSurfaceListener {
        void onSurfaceCreated();

        void onSurfaceChanged(int width, int height);

        void onSurfaceDestoryed();
    }

    private static SDLActivity instance;
    private static int nativeWidth;
    private static int nativeHeight;

    private RENDER_MODE mode = RENDER_MODE.PREVIEW;
    private SDLSurface surfaceView;
    private OnSurfaceListener listener;

    public static synchronized SDLActivity getInstance() {
        if (instance == null) {
            instance = new SDLActivity();
        }
        return instance;
    }

    /** The size the engine renders at. */
    public static void onNativeResize(int width, int height, int format, float rate) {
        nativeWidth = width;
        nativeHeight = height;
    }

    public void setMode(RENDER_MODE mode) {
        this.mode = mode;
    }

    public RENDER_MODE getMode() {
        return mode;
    }

    public void setSurfaceView(SDLSurface view) {
        surfaceView = view;
        if (view != null) {
            view.attach(this);
        }
    }

    public void setOnSurfaceListener(OnSurfaceListener listener) {
        this.listener = listener;
        if (listener != null && surfaceView != null && surfaceView.isCreated()) {
            listener.onSurfaceCreated();
        }
    }

    void surfaceCreated() {
        if (listener != null) {
            listener.onSurfaceCreated();
        }
    }

    void surfaceChanged(int width, int height) {
        onNativeResize(width, height, 0, 0);
        if (listener != null) {
            listener.onSurfaceChanged(width, height);
        }
    }

    void surfaceDestroyed() {
        if (listener != null) {
            listener.onSurfaceDestoryed();
        }
    }
}
