/*
 * Implements libGDX's Graphics interface as an inert stub that GdxInitializer installs as
 * Gdx.graphics. Queries report that nothing is available. The GL getters, monitor, display mode,
 * buffer format, type and GL version return null. Sizes, densities, timing and frame counts return
 * zero, and capability checks return false. Monitor and display mode lists come back as empty
 * arrays, and every setter or request is ignored.
 */
package com.qihoo.render.ve;

import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.graphics.Cursor;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.glutils.GLVersion;
import com.badlogic.gdx.graphics.GL30;

final class NoOpGraphics implements Graphics {

    /**
     * Returns null even though GdxInitializer assigns an AndroidGL20 to Gdx.gl20, so GL calls must
     * go through Gdx.gl or Gdx.gl20 rather than this getter.
     */
    @Override
    public GL20 getGL20() {
        return null;
    }

    @Override
    public GL30 getGL30() {
        return null;
    }

    @Override
    public boolean isGL30Available() {
        return false;
    }

    /**
     * Window and back buffer sizes are all zero, so any libGDX code that sizes viewports or
     * buffers from Gdx.graphics gets 0 and needs sizes from elsewhere.
     */
    @Override
    public int getWidth() {
        return 0;
    }

    @Override
    public int getHeight() {
        return 0;
    }

    @Override
    public int getBackBufferWidth() {
        return 0;
    }

    @Override
    public int getBackBufferHeight() {
        return 0;
    }

    @Override
    public long getFrameId() {
        return 0;
    }

    @Override
    public float getDensity() {
        return 0;
    }

    /**
     * Delta time is always zero, so anything advanced by Gdx.graphics.getDeltaTime() does not move
     * between frames.
     */
    @Override
    public float getDeltaTime() {
        return 0;
    }

    @Override
    public float getRawDeltaTime() {
        return 0;
    }

    @Override
    public int getFramesPerSecond() {
        return 0;
    }

    @Override
    public Monitor getPrimaryMonitor() {
        return null;
    }

    /**
     * Empty arrays rather than null, so loops over monitors or display modes run zero times
     * instead of failing.
     */
    @Override
    public Monitor[] getMonitors() {
        return new Monitor[0];
    }

    @Override
    public DisplayMode[] getDisplayModes(Monitor monitor) {
        return new DisplayMode[0];
    }

    @Override
    public DisplayMode getDisplayMode() {
        return null;
    }

    @Override
    public DisplayMode[] getDisplayModes() {
        return new DisplayMode[0];
    }

    @Override
    public Monitor getMonitor() {
        return null;
    }

    /**
     * False reports that the requested mode change did not happen.
     */
    @Override
    public boolean setFullscreenMode(DisplayMode displayMode) {
        return false;
    }

    @Override
    public DisplayMode getDisplayMode(Monitor monitor) {
        return null;
    }

    @Override
    public void setVSync(boolean vsync) {
    }

    @Override
    public boolean isFullscreen() {
        return false;
    }

    @Override
    public BufferFormat getBufferFormat() {
        return null;
    }

    @Override
    public GraphicsType getType() {
        return null;
    }

    @Override
    public GLVersion getGLVersion() {
        return null;
    }

    @Override
    public float getPpiX() {
        return 0;
    }

    @Override
    public float getPpiY() {
        return 0;
    }

    @Override
    public float getPpcX() {
        return 0;
    }

    @Override
    public float getPpcY() {
        return 0;
    }

    @Override
    public boolean supportsDisplayModeChange() {
        return false;
    }

    /**
     * Reports every extension as unsupported, whatever the real GL context offers.
     */
    @Override
    public boolean supportsExtension(String extension) {
        return false;
    }

    @Override
    public void setTitle(String title) {
    }

    @Override
    public void setResizable(boolean windowResizable) {
    }

    @Override
    public boolean setWindowedMode(int width, int height) {
        return false;
    }

    @Override
    public void setUndecorated(boolean undecorated) {
    }

    @Override
    public void setContinuousRendering(boolean continuous) {
    }

    /**
     * The passed GL objects are not kept, so getGL20 and getGL30 still return null afterwards.
     */
    @Override
    public void setGL20(GL20 gl20) {
    }

    @Override
    public void setGL30(GL30 gl30) {
    }

    /**
     * No cursor is created; callers receive null and must not dispose or set the result.
     */
    @Override
    public Cursor newCursor(Pixmap pixmap, int xHotspot, int yHotspot) {
        return null;
    }

    @Override
    public boolean isContinuousRendering() {
        return false;
    }

    @Override
    public void requestRendering() {
    }

    @Override
    public void setSystemCursor(Cursor.SystemCursor cursor) {
    }

    @Override
    public void setCursor(Cursor cursor) {
    }
}
