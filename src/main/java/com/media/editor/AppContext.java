package com.media.editor;

import android.app.Application;

/**
 * The running application, for code that has no context at hand.
 */
public class AppContext {

    public static Application getApplication() {
        return MediaApplication.getInstance();
    }
}
