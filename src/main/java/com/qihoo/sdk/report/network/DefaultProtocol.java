package com.qihoo.sdk.report.network;

import android.content.Context;

import com.qihoo.sdk.report.common.AgentContext;
import com.qihoo.sdk.report.common.ReportUtils;

import java.net.HttpURLConnection;

/**
 * Sends a package as a form POST to the stats server's upload path.
 */
final class DefaultProtocol implements NetworkProtocol {

    /** The protocol digit chosen by the server's flags (1 or 2; both post over HTTP here). */
    static int protocolType = 1;
    static NetworkProtocol instance;

    @Override
    public long getId() {
        return protocolType;
    }

    @Override
    public SendResult send(Context context, String request) {
        HttpURLConnection conn = null;
        try {
            conn = ReportUtils.openConnection(AgentContext.serverUrl + "/stat/upload", "POST", request, "UTF-8");
            int code = conn.getResponseCode();
            ReportUtils.readStream(conn.getInputStream(), "UTF-8");
            return new SendResult(code == 200, code == 200 ? null : "http " + code);
        } catch (Throwable e) {
            return new SendResult(false, String.valueOf(e));
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
