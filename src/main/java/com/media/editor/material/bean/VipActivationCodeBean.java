package com.media.editor.material.bean;

import java.io.Serializable;

/**
 * The answer to redeeming a VIP activation code.
 */
public class VipActivationCodeBean implements Serializable {

    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
