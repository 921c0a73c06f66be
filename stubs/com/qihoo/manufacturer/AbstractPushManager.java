// Stand-in for the push vendor bridge (com.qihoo.manufacturer): what a phone maker's channel offers.
package com.qihoo.manufacturer;

import android.content.Context;

/** One phone maker's push channel. */
public interface AbstractPushManager {

    void register(Context context);

    void unregister(Context context);

    void turnOnPush(Context context);

    void turnOffPush(Context context);

    void setSilentTime(Context context, int startHour, int endHour);

    String getToken(Context context);
}
