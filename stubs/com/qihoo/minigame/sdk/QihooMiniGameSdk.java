// Stand-in for the mini-game SDK's entry class (com.qihoo.minigame.sdk, the rest of the SDK is not
// in the project): hands out the host application's context.
package com.qihoo.minigame.sdk;

import android.content.Context;

import com.media.editor.MediaApplication;

public class QihooMiniGameSdk {

    /** The host application's context (this app carries the SDK, so it is the app's). */
    public static Context getContext() {
        return MediaApplication.getContext();
    }
}
