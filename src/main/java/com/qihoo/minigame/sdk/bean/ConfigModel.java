/*
 * Groups the logo, browser core, package signature, menu list and per-game ad lists into one
 * object; toString renders it, with every nested child, as JSON through DisplayInfo.gson.
 */
package com.qihoo.minigame.sdk.bean;

import androidx.annotation.Keep;

import com.qihoo.minigame.sdk.common.DisplayInfo;

import java.util.List;

@Keep
public class ConfigModel extends BaseModel {

    public logoModel logo ;

    public BrowserCoreModel browser;

    public PackageSignModel package_sign;

    public List<MenuModel> menus;

    public List<AdsModel> game_ad_list;

    @Override
    public String toString() {
        return DisplayInfo.gson.toJson(this);
    }

}
