// Stand-in for the push vendor bridge (com.qihoo.manufacturer): picks the phone maker's channel.
package com.qihoo.manufacturer;

import android.content.Context;

import com.taldalor.TaldaLorManager;

/**
 * The phone maker's push channel of this device: OPPO's (TaldaLorManager) on an OPPO device
 * with the OPPO service, none elsewhere (the app's own connection then carries the pushes).
 */
public class PushManufactureManager {

    private static final PushManufactureManager instance = new PushManufactureManager();
    private AbstractPushManager manufacturer;

    public static PushManufactureManager getInstance() {
        return instance;
    }

    public AbstractPushManager getPushManufacturer(Context context) {
        if (manufacturer == null && TaldaLorManager.checkOPPODevice(context)) {
            manufacturer = new TaldaLorManager(context);
        }
        return manufacturer;
    }

    public void register(Context context) {
        if (getPushManufacturer(context) != null) {
            manufacturer.register(context);
        }
    }

    public void unregister(Context context) {
        if (getPushManufacturer(context) != null) {
            manufacturer.unregister(context);
        }
    }

    public void turnOnPush(Context context) {
        if (getPushManufacturer(context) != null) {
            manufacturer.turnOnPush(context);
        }
    }

    public void turnOffPush(Context context) {
        if (getPushManufacturer(context) != null) {
            manufacturer.turnOffPush(context);
        }
    }
}
