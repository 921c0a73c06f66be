/*
 * Stand-in for the China Telecom one-tap SDK's server settings: the carrier's log server cannot be
 * had, so the report address is the app's API server setting (system property
 * media.editor.api.base, the loopback stand-in here), empty while none is set.
 */
package cn.com.chinatelecom.account.api.util;

public class ApiConfig {

    public static String getReportUrl() {
        String base = System.getProperty("media.editor.api.base");
        return base == null ? "" : base + "ct/log/report";
    }
}
