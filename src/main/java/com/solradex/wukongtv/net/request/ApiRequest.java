package com.solradex.wukongtv.net.request;

import com.solradex.framework.data.GPNetworkMessage;

import org.json.JSONObject;

/**
 * A request to the account server: its parameters are the message's JSON.
 */
public abstract class ApiRequest extends GPNetworkMessage {

    /** The system property naming the account server's base URL (the API server stand-in sets it). */
    public static final String BASE_URL_PROPERTY = "wukongtv.api.base";
    /** The account server's base URL, read once; the first commit's host when the property is unset. */
    public static final String BASE_URL = System.getProperty(BASE_URL_PROPERTY, "https://api.tvapp.example/");

    public abstract JSONObject getParams();

    @Override
    public JSONObject toJSON() {
        return getParams();
    }
}
