package com.qihoo.pushsdk.message;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One message on the push connection: a protocol version, a type (0 ping, 1 pong, 2 bind,
 * 3 bind ack, 4 message ack, 6 message, 7 unbind ack, 16 device token, 17 alias) and its
 * values by key.
 */
public class PushMessage {

    private final short version;
    private final int type;
    private final Map<String, String> values = new LinkedHashMap<String, String>();

    public PushMessage(short version, int type) {
        this.version = version;
        this.type = type;
    }

    public short getVersion() {
        return version;
    }

    public int getType() {
        return type;
    }

    public String getValue(String key) {
        return values.get(key);
    }

    public void put(String key, String value) {
        values.put(key, value);
    }

    public Map<String, String> getValues() {
        return values;
    }

    @Override
    public String toString() {
        return "PushMessage{t=" + type + ", " + values + "}";
    }
}
