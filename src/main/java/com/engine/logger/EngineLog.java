package com.engine.logger;

/**
 * The engine glue's name for {@link EngineLogger}.
 */
public final class EngineLog {

    private EngineLog() {
    }

    public static void i(String tag, String msg) {
        EngineLogger.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        EngineLogger.d(tag, msg);
    }
}
