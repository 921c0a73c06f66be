package com.media.editor.material.fragment;

import android.content.Context;

/**
 * Told when the user leaves the beautify panel.
 */
public interface BeautifyBackListener {
    void onBack(Context context, boolean saved);
}
