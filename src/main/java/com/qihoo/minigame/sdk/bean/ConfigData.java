/*
 * Top-level wrapper with errno, errmsg and a ConfigModel payload; toString serializes the whole
 * object to JSON through DisplayInfo.gson.
 */
package com.qihoo.minigame.sdk.bean;

import androidx.annotation.Keep;

import com.qihoo.minigame.sdk.common.DisplayInfo;

@Keep
public class ConfigData extends BaseModel {
    public int errno;
    public String errmsg;

    public ConfigModel data;

    @Override
    public String toString() {
        return DisplayInfo.gson.toJson(this);
    }
}
