// Stand-in for the mini-game SDK's OperatorUtil (com.qihoo.minigame.sdk.util): the SIM operator.
package com.qihoo.minigame.sdk.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class OperatorUtil {

    public static String getOperator(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? "" : tm.getSimOperatorName();
    }
}
