/*
 * Receives EditorSurface's surface lifecycle: creation with the Surface, size changes, and
 * destruction.
 */
package com.qihoo.qme_glue.view;

import android.view.Surface;

public abstract interface SurfaceListener {
	public abstract void surfaceDestroyed();

	public abstract void onSurfaceCreated(Surface surface);

	public abstract void onSurfaceChanged(int width, int height);

}
