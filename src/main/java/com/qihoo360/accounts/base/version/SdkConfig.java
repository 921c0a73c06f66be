/*
 * Compile-time switches, all set to false, plus the SDK version name and the numeric build and
 * code values held in the nested VersionInfo class.
 */
package com.qihoo360.accounts.base.version;

/**
 * 配置信息。
 *
 */
public class SdkConfig {

    /**
     * Debug 开关
     */
    public static final boolean DEBUG = false;

    /**
     * 记录状态迀迁信息。
     */
    public static final boolean ENABLE_TRACE = false;


    /**
     * 记录账户信息到SD卡。
     */
    public static final boolean ENABLE_DUMP = false;


    /**
     * 启用严格校验模式。
     */
    public static final boolean ENABLE_STRICT = false;

    /**
     * Both numeric fields carry the same value here, and as static final constants they are
     * inlined into callers at compile time.
     */
    public static class VersionInfo {
        public static final String VERSION_NAME = "v3.1.46";

        public static final int VERSION_BUILD = 31;
        public static final int VERSION_CODE = 31;

    }
}
