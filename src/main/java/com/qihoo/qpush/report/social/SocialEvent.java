package com.qihoo.qpush.report.social;

import org.json.JSONObject;

/** A social event (share, follow...) as its values. */
public class SocialEvent {

    private final JSONObject values = new JSONObject();

    public JSONObject toJson() {
        return values;
    }
}
