package com.media.editor.material.bean;

import java.io.Serializable;

/**
 * One beauty option: its icon and name.
 */
public class BeautySettingBean implements Serializable {
    public int drawableId;
    public String strName;
}
