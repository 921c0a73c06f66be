/*
 * Wraps a message with an action id, error code, error message, event type tag and a WebData
 * payload. String getters return "" for null or empty fields, and getData creates and stores an
 * empty WebData when none is set, so callers can read its fields without null checks.
 */
package com.qihoo.minigame.sdk.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

@Keep
public class WebMsgCommonInfo extends BaseModel{

    private   String actionId ;
    private  WebData data ;
    private   String errCode;
    private   String errMsg;
    /**
     * 事件tag
     */
    private String evtType;

    public String getActionId() {
        if (TextUtils.isEmpty(actionId))  return "";
        return actionId;
    }


    public WebData getData() {
        // This also replaces a null stored through setData(null), so the next getData call returns
        // a new default WebData rather than null.
        if (data  == null ) data = new WebData() ;
        return data;
    }

    public String getErrCode() {
        if (TextUtils.isEmpty(errCode)) return "";
        return errCode;
    }

    public String getErrMsg() {
        if (TextUtils.isEmpty(errMsg)) return "";
        return errMsg;
    }

    public String getEvtType() {
        if (TextUtils.isEmpty(evtType)) return "";
        return evtType;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public void setData(WebData data) {
        this.data = data;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setEvtType(String evtType) {
        this.evtType = evtType;
    }
}
