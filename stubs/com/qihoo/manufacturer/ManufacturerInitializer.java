// Stand-in for the push vendor bridge (com.qihoo.manufacturer): its start.
package com.qihoo.manufacturer;

import android.content.Context;

/** Starts the bridge: binds it to the phone maker's channel of this device. */
public class ManufacturerInitializer {

    private static final ManufacturerInitializer instance = new ManufacturerInitializer();

    public static ManufacturerInitializer getInstance() {
        return instance;
    }

    public void init(Context context) {
        PushManufactureManager.getInstance().getPushManufacturer(context);
    }
}
