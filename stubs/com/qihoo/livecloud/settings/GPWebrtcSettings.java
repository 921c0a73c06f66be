/* Stand-in for the live cloud SDK (com.qihoo.livecloud), which is native and not served: */
package com.qihoo.livecloud.settings;

import android.content.Context;
import com.qihoo.livecloud.utils.PreferencesUtils;

/** Hardware codec switches of the SDK, kept in preferences; off until set. */
public class GPWebrtcSettings {

    private static final GPWebrtcSettings INSTANCE = new GPWebrtcSettings();
    private int enableLiveHwEncodeH264;
    private int enableLiveHwDecodeH264;

    public static GPWebrtcSettings getInstance() {
        return INSTANCE;
    }

    public void loadConfig(Context context) {
        PreferencesUtils prefs = new PreferencesUtils(context, "gp_webrtc_settings");
        enableLiveHwEncodeH264 = parse(prefs.getString("live_hw_encode_h264"));
        enableLiveHwDecodeH264 = parse(prefs.getString("live_hw_decode_h264"));
    }

    private static int parse(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
