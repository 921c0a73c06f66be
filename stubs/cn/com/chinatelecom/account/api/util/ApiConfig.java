/*
 * Stand-in for the China Telecom one-tap SDK's server settings: there is no carrier server here,
 * so the report address is empty.
 */
package cn.com.chinatelecom.account.api.util;

public class ApiConfig {

    public static String getReportUrl() {
        return "";
    }
}
