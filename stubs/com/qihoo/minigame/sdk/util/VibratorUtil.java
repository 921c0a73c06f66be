// Stand-in for the mini-game SDK's VibratorUtil (com.qihoo.minigame.sdk.util).
package com.qihoo.minigame.sdk.util;

import android.content.Context;
import android.os.Vibrator;

public class VibratorUtil {

    public static void vibrate(Context context, int millis) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(millis);
        }
    }
}
