/*
 * Stand-in for the socialize SDK's authorization listener (share/OAuth SDK that cannot be had).
 */
package com.qihoo.socialize;

import java.util.Map;

public interface SocializeListener {

    void onStart(String platform);

    void onComplete(String platform, int action, Map<String, String> data);

    void onError(String platform, int action, SocializeException e);

    void onCancel(String platform, int action);
}
