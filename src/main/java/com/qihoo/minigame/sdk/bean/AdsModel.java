/*
 * Pairs a game key with its list of AdsInfoModel entries; ConfigModel holds a list of these as
 * game_ad_list.
 */
package com.qihoo.minigame.sdk.bean;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class AdsModel extends BaseModel{

    public String game_key;
    public List<AdsInfoModel> game_ads ;

    @Override
    public String toString() {
        return "AdsModel{" +
                "game_key='" + game_key + '\'' +
                ", game_ads=" + game_ads +
                '}';
    }
}
