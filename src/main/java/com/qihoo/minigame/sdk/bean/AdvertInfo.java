/*
 * Pairs an event type with an AdData payload; evtType starts as an empty string, while data stays
 * null until setData runs.
 */
package com.qihoo.minigame.sdk.bean;

import androidx.annotation.Keep;

@Keep
public class AdvertInfo extends BaseModel{

    private String evtType = "";

    private AdData data  ;
    public AdData getData() {
        return data;
    }

    public String getEvtType() {
        return evtType;
    }

    public void setData(AdData data) {
        this.data = data;
    }

    public void setEvtType(String evtType) {
        this.evtType = evtType;
    }

}
