// Stand-in for the mini-game SDK's config manager (com.qihoo.minigame.sdk.manager; the SDK's config
// server can't be reached here): no config is fetched, so the cache stays empty and a fetch hands
// its listener the cached config (null).
package com.qihoo.minigame.sdk.manager;

import android.text.TextUtils;

import com.qihoo.minigame.sdk.bean.AdsInfoModel;
import com.qihoo.minigame.sdk.bean.AdsModel;
import com.qihoo.minigame.sdk.bean.ConfigData;
import com.qihoo.minigame.sdk.bean.PackageSignModel;
import com.qihoo.minigame.sdk.listener.OnFinishListener;

public class AdManager {

    private static final AdManager INSTANCE = new AdManager();

    private ConfigData cache;

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public ConfigData getCache() {
        return cache;
    }

    public void fetchConfig(OnFinishListener listener) {
        if (listener != null) {
            listener.onFinish(cache);
        }
    }

    public PackageSignModel getPackageSign() {
        return cache == null || cache.data == null ? null : cache.data.package_sign;
    }

    /**
     * The ad network's id of a game's ad slot (by its inside id and platform), or null when the
     * config has none.
     */
    public String getAdId(String gameKey, String insideId, String platformId) {
        if (cache == null || cache.data == null || cache.data.game_ad_list == null) {
            return null;
        }
        for (AdsModel ads : cache.data.game_ad_list) {
            if (ads == null || !TextUtils.equals(ads.game_key, gameKey) || ads.game_ads == null) {
                continue;
            }
            for (AdsInfoModel info : ads.game_ads) {
                if (info != null && TextUtils.equals(info.ad_inside_id, insideId)
                        && TextUtils.equals(info.ad_platform_id, platformId)) {
                    return info.ad_outside_id;
                }
            }
        }
        return null;
    }
}
