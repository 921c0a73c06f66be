/*
 * Implements libGDX's Application interface with methods that do nothing. Every getter returns
 * null or zero, and logging, exit, runnable posting and listener registration are dropped.
 * GdxInitializer installs an instance as Gdx.app, so libGDX code that reads Gdx.app finds a
 * non-null object instead of failing on a missing application.
 */
package com.qihoo.render.ve;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Clipboard;

final class NoOpApplication implements Application {

    @Override
    public Preferences getPreferences(String preferencesName) {
        return null;
    }

    /**
     * Returns null rather than the NoOpGraphics instance installed as Gdx.graphics, so graphics
     * must be reached through Gdx.graphics itself.
     */
    @Override
    public Graphics getGraphics() {
        return null;
    }

    @Override
    public com.badlogic.gdx.Audio getAudio() {
        return null;
    }

    @Override
    public Input getInput() {
        return null;
    }

    @Override
    public Files getFiles() {
        return null;
    }

    @Override
    public Net getNet() {
        return null;
    }

    /**
     * Log output of every level, with or without a throwable, is discarded and written nowhere.
     */
    @Override
    public void debug(String tag, String message) {
    }

    @Override
    public void log(String tag, String message) {
    }

    @Override
    public void error(String tag, String message) {
    }

    @Override
    public void log(String tag, String message, Throwable exception) {
    }

    @Override
    public void error(String tag, String message, Throwable exception) {
    }

    @Override
    public void debug(String tag, String message, Throwable exception) {
    }

    @Override
    public void setLogLevel(int logLevel) {
    }

    /**
     * Always zero, whatever setLogLevel received, because no level is stored.
     */
    @Override
    public int getLogLevel() {
        return 0;
    }

    @Override
    public ApplicationType getType() {
        return null;
    }

    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public long getJavaHeap() {
        return 0;
    }

    @Override
    public long getNativeHeap() {
        return 0;
    }

    @Override
    public void exit() {
    }

    /**
     * The runnable is neither queued nor run, so work posted through Gdx.app.postRunnable never
     * executes.
     */
    @Override
    public void postRunnable(Runnable runnable) {
    }

    /**
     * Listeners are not stored, so they never receive pause, resume or dispose calls.
     */
    @Override
    public void addLifecycleListener(LifecycleListener listener) {
    }

    @Override
    public void removeLifecycleListener(LifecycleListener listener) {
    }

    @Override
    public Clipboard getClipboard() {
        return null;
    }

    @Override
    public com.badlogic.gdx.ApplicationListener getApplicationListener() {
        return null;
    }

    @Override
    public void setApplicationLogger(com.badlogic.gdx.ApplicationLogger logger) {
    }

    @Override
    public com.badlogic.gdx.ApplicationLogger getApplicationLogger() {
        return null;
    }
}
