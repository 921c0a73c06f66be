package com.engine.logger;

/**
 * The network layer's name for {@link EngineLogger}; a failed request is logged with its URL and
 * body.
 */
public final class Logger {

    private Logger() {
    }

    public static void d(String tag, String msg) {
        EngineLogger.d(tag, msg);
    }

    public static void log(String tag, String msg) {
        EngineLogger.i(tag, msg);
    }

    public static void e(String tag, String msg, String url, String body) {
        EngineLogger.e(tag, msg + " url=" + url + " body=" + body);
    }
}
