package com.solradex.wukongtv.util.config;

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
        } else {
            callback.onFailure();
        }
        callback.onComplete();
        return null;
    }
}
