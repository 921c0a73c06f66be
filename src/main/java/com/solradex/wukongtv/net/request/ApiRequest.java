package com.solradex.wukongtv.net.request;

import com.solradex.framework.data.GPNetworkMessage;

import org.json.JSONObject;

/**
 * A request to the account server: its parameters are the message's JSON.
 */
public abstract class ApiRequest extends GPNetworkMessage {

    public abstract JSONObject getParams();

    @Override
    public JSONObject toJSON() {
        return getParams();
    }
}
