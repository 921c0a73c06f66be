/*
 * Holds two strings, hall and game; ConfigModel exposes it as logo.
 */
package com.qihoo.minigame.sdk.bean;

import androidx.annotation.Keep;

@Keep
public class logoModel extends BaseModel{
    public String hall;
    public String game;
}
