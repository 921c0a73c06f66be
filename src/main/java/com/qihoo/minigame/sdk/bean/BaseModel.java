package com.qihoo.minigame.sdk.bean;

import androidx.annotation.Keep;

/**
 * 基础Model
 */
@Keep
public class BaseModel {

}
