/*
 * Holds one H5 game's name, key, url, icon and extra data; isFirst is transient, so serializers
 * skip it.
 */
package com.qihoo.minigame.sdk.bean;

import androidx.annotation.Keep;

@Keep
public class H5GameInfoModel extends BaseModel {

    public String game_name;
    public String game_key;
    public String h5_game_url;
    public String game_icon;
    public String game_ext_data;
    public transient boolean  isFirst;
}
