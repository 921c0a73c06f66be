package com.media.editor.homepage;

import androidx.lifecycle.LifecycleOwner;

import com.media.editor.MainActivity;

/**
 * The lifecycle a page's requests are tied to: the main activity's, so answers arriving after it
 * is destroyed are dropped.
 */
class LifecycleOwnerHelper {

    static LifecycleOwner get() {
        return MainActivity.getInstance();
    }
}
