package com.engine.logger;

/**
 * The live framework's name for {@link EngineLogger}.
 */
public final class i {

    private i() {
    }

    public static void h(String tag, String msg) {
        EngineLogger.i(tag, msg);
    }

    public static void error(String tag, Throwable t) {
        EngineLogger.e(tag, t == null ? "error" : t.toString(), t);
    }
}
