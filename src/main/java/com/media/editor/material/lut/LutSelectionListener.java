/*
 * Callback for a reset event and for loading-state changes, given as a boolean.
 */
package com.media.editor.material.lut;

/**
 * Callback interface
 */
public interface LutSelectionListener {
    public void onReset();

    public void onLoadingChanged(boolean isLoading);
}
