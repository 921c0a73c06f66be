package com.qihoo.pushsdk.b;

/** A push server to connect to, its heartbeat interval and until when the address is valid. */
public class PushConfig {

    private final String host;
    private final int port;
    private final long heartbeatInterval;
    private final long time;

    public PushConfig(String host, int port, long heartbeatInterval, long time) {
        this.host = host;
        this.port = port;
        this.heartbeatInterval = heartbeatInterval;
        this.time = time;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public long getHeartbeatInterval() {
        return heartbeatInterval;
    }

    public long getTime() {
        return time;
    }
}
