/*
 * Stand-in for SDLSurface of the SDL-based native player inside the editing engine, which cannot
 * run here: the preview SurfaceView, passing its holder's life cycle to SDLActivity.
 */
package org.libsdl.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class SDLSurface extends SurfaceView implements SurfaceHolder.Callback {
    private SDLActivity owner;
    private boolean created;

    public SDLSurface(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public SDLSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    void attach(SDLActivity owner) {
        this.owner = owner;
    }

    boolean isCreated() {
        return created;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        created = true;
        if (owner != null) {
            owner.surfaceCreated();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (owner != null) {
            owner.surfaceChanged(width, height);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        created = false;
        if (owner != null) {
            owner.surfaceDestroyed();
        }
    }
}
