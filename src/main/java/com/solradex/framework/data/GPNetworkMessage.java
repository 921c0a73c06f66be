package com.solradex.framework.data;

import org.json.JSONObject;

/**
 * A request GPNetwork sends: its url and parameters, and how its answer becomes a message.
 * Result codes: 0 cancelled, 1 failed, 3 succeeded (only then is a body passed).
 */
public abstract class GPNetworkMessage {

    public abstract String getUrl();

    public abstract JSONObject toJSON();

    public abstract GPHandlerMessage dealWithNetworkResult(int what, String result);
}
