package com.solradex.framework.broadcast;

import com.solradex.framework.data.GPHandlerMessage;

/**
 * Receives the messages a GPBroadCastFrame hands out.
 */
public interface GPBroadCast {
    void handleBroadCastData(GPHandlerMessage data);
}
