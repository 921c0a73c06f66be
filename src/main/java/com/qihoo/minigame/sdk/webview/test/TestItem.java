package com.qihoo.minigame.sdk.webview.test;

import com.qihoo.minigame.sdk.bean.AdvertInfo;
import com.qihoo.minigame.sdk.bean.WebMsgCommonInfo;

/**
 * One event of the test panel's picker: type 1 sends an ad event (adInfo), otherwise a plain event
 * (msgInfo).
 */
class TestItem {
    private String title;
    private int type;
    private WebMsgCommonInfo msgInfo;
    private AdvertInfo adInfo;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public WebMsgCommonInfo getMsgInfo() {
        return msgInfo;
    }

    public void setMsgInfo(WebMsgCommonInfo msgInfo) {
        this.msgInfo = msgInfo;
    }

    public AdvertInfo getAdInfo() {
        return adInfo;
    }

    public void setAdInfo(AdvertInfo adInfo) {
        this.adInfo = adInfo;
    }
}
