// Stand-in for the mini-game SDK's ToastHelper (com.qihoo.minigame.sdk.widget): short toasts on the
// main thread.
package com.qihoo.minigame.sdk.widget;

import android.widget.Toast;

import com.qihoo.minigame.sdk.QihooMiniGameSdk;
import com.qihoo.minigame.sdk.util.AppUtils2;

public class ToastHelper {

    public static void showToast(final String msg) {
        AppUtils2.getHandler().post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(QihooMiniGameSdk.getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void show(String msg) {
        showToast(msg);
    }
}
