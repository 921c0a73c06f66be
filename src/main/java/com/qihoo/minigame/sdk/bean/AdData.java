/*
 * Holds one ad event's game key, game name, ad type, inside ad id, error message and extra data as
 * strings, and AdvertInfo carries it as its data payload.
 */
package com.qihoo.minigame.sdk.bean;

import androidx.annotation.Keep;

@Keep
public class AdData extends BaseModel {

    private String gameKey;
    private String gameName;

    private String adType;
    private String adInsideId;
    private String errMsg;
    private String extraData;

    public String getAdInsideId() {
        return adInsideId;
    }

    public String getAdType() {
        return adType;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getExtraData() {
        return extraData;
    }

    public String getGameKey() {
        return gameKey;
    }
    public String getGameName() {
        return gameName;
    }


    public void setAdInsideId(String adInsideId) {
        this.adInsideId = adInsideId;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public void setGameKey(String gameKey) {
        this.gameKey = gameKey;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

}
