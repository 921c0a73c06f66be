// Stand-in for the mini-game SDK's DisplayInfo (com.qihoo.minigame.sdk.common): the shared Gson and
// the screen size of the host's display.
package com.qihoo.minigame.sdk.common;

import android.util.DisplayMetrics;

import com.google.gson.Gson;
import com.qihoo.minigame.sdk.QihooMiniGameSdk;

public class DisplayInfo {

    public static final Gson gson = new Gson();

    private static DisplayMetrics metrics() {
        return QihooMiniGameSdk.getContext().getResources().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }
}
