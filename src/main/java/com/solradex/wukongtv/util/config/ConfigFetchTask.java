package com.solradex.wukongtv.util.config;

import android.text.TextUtils;

import com.solradex.framework.data.GPHandlerMessage;
import com.solradex.framework.data.GPNetworkMessage;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the server's config list and hands it to the callback; a failed or cancelled request
 * ends in onFailure.
 */
class ConfigFetchTask extends GPNetworkMessage {
    final AppConfigManager manager;
    final String url;
    final AppConfigManager.ConfigCallback callback;

    ConfigFetchTask(AppConfigManager manager, String url, AppConfigManager.ConfigCallback callback) {
        this.manager = manager;
        this.url = url;
        this.callback = callback;
        if (callback != null) {
            callback.onStart();
        }
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public JSONObject toJSON() {
        return null;
    }

    @Override
    public GPHandlerMessage dealWithNetworkResult(int what, String result) {
        if (callback == null) {
            return null;
        }
        JSONArray list = null;
        if (what == 3) {
            try {
                list = new JSONObject(result).optJSONArray("data");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (list != null) {
            callback.onListLoaded(list);
            applyUpdate(list);
        } else {
            callback.onFailure();
        }
        callback.onComplete();
        return null;
    }

    /**
     * The list's "update" entry (version, url, md5, force) is kept in the config, where the APK
     * download service reads it, and offered; without one there is no update.
     */
    private void applyUpdate(JSONArray list) {
        JSONObject update = null;
        for (int i = 0; i < list.length(); i++) {
            JSONObject entry = list.optJSONObject(i);
            if (entry != null && "update".equals(entry.optString("key"))) {
                update = entry;
            }
        }
        String url = update == null ? "" : update.optString("url");
        if (TextUtils.isEmpty(url)) {
            callback.onNoUpdate();
            return;
        }
        String md5 = update.optString("md5");
        WKTVConfig config = manager.getConfig();
        if (config != null) {
            config.setUpdateUrl(url);
            config.setApkMd5(md5);
            manager.updateData(config);
        }
        callback.onUpdate(update.optString("version"), url, md5, manager.parseInt(update.optString("force"), 0));
    }
}
