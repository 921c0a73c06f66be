/*
 * Holds one menu entry's title and url; ConfigModel keeps a list of these.
 */
package com.qihoo.minigame.sdk.bean;

import androidx.annotation.Keep;

@Keep
public class MenuModel extends BaseModel{
    public String title;
    public String url;
}
