/*
 * Carries the data block of a WebMsgCommonInfo as strings: game key, url and name, network and
 * orientation state, the values x, y and z, a storage key with values to save and get, location
 * readings, clipboard text, an interval and a keep-screen-on value. Most getters pass their field
 * through TextUtils.isEmpty and return an empty string for null or empty, so a setter given null
 * still reads back as "". WebMsgCommonInfo creates one lazily when its data is null.
 */
package com.qihoo.minigame.sdk.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

@Keep
public class WebData extends BaseModel{

    /**
     * Every string field starts non-null, so a new or partly filled object reads back without
     * nulls until a setter stores null.
     */
    private  String gameKey  ="";
    private   String gameUrl = ""  ;
    private   String gameName = "" ;

    private   String  networkType = "" ;
    private   String  deviceOrientation = "" ;
    /**
     * x, y and z start as "0" rather than empty, and their getters skip the empty check, so a null
     * passed to setX, setY or setZ reads back as null, not "0" or "".
     */
    private   String x  = "0" ;
    private   String y  = "0" ;
    private   String z  = "0" ;
    private   String key  = "" ;
    private   String dataToSave  = "" ;
    private   String dataToGet  = "" ;
    private   String latitude  = "" ;
    private   String longitude  = "" ;
    private   String speed  = "" ;
    private   String accuracy  = "" ;
    private   String altitude  = "" ;
    private   String verticalAccuracy  = "" ;
    private   String horizontalAccuracy  = "" ;
    private   String clipboardData  = "" ;
    private   String interval  = "" ;
    private   String keepScreenOn  = "" ;

    public String getAccuracy() {
        // TextUtils.isEmpty treats both null and a zero-length string as empty, so
        // setAccuracy(null) followed by getAccuracy() yields "" instead of null; the same rule
        // holds in every getter that has this check.
        if (TextUtils.isEmpty(accuracy)) return "";
        return accuracy;
    }

    public String getAltitude() {
        if (TextUtils.isEmpty(altitude)) return "";
        return altitude;
    }

    public String getClipboardData() {
        if (TextUtils.isEmpty(clipboardData)) return "";
        return clipboardData;
    }

    public String getDataToGet() {
        if (TextUtils.isEmpty(dataToGet)) return "" ;
        return dataToGet;
    }

    public String getDataToSave() {
        if (TextUtils.isEmpty(dataToSave)) return "" ;
        return dataToSave;
    }

    /**
     * Declared without an initializer, so isConnected is false until setConnected runs; its getter
     * is named isConnected rather than getConnected.
     */
    private   boolean isConnected ;

    public void setConnected(boolean connected) {
        isConnected = connected;
    }

    public String getDeviceOrientation() {
        if (TextUtils.isEmpty(deviceOrientation)) return "";
        return deviceOrientation;
    }

    public String getGameKey() {
        if (TextUtils.isEmpty(gameKey)) return "" ;
        return gameKey;
    }

    public String getGameName() {
        if (TextUtils.isEmpty(gameName)) return "";
        return gameName;
    }

    public String getGameUrl() {
        if (TextUtils.isEmpty(gameUrl)) return "";
        return gameUrl;
    }

    public String getHorizontalAccuracy() {
        if (TextUtils.isEmpty(horizontalAccuracy)) return "";
        return horizontalAccuracy;
    }

    public String getInterval() {
        if (TextUtils.isEmpty(interval)) return "";
        return interval;
    }

    public String getKeepScreenOn() {
        if (TextUtils.isEmpty(keepScreenOn)) return "";
        return keepScreenOn;
    }

    public String getKey() {
        if (TextUtils.isEmpty(key)) return "";
        return key;
    }

    public String getLatitude() {
        if (TextUtils.isEmpty(latitude)) return "";
        return latitude;
    }

    public String getLongitude() {
        if (TextUtils.isEmpty(longitude)) return "";
        return longitude;
    }

    public String getNetworkType() {
        if (TextUtils.isEmpty(networkType)) return "";
        return networkType;
    }

    public String getSpeed() {
        if (TextUtils.isEmpty(speed)) return "";
        return speed;
    }

    public String getVerticalAccuracy() {
        if (TextUtils.isEmpty(verticalAccuracy)) return "";
        return verticalAccuracy;
    }

    /**
     * Returns x exactly as stored, with no empty check, unlike most getters here.
     */
    public String getX() {
        return x;
    }

    public String getY() {
        return y;
    }

    public String getZ() {
        return z;
    }

    public boolean isConnected() {
        return isConnected;
    }

    /**
     * Setters store the value as given, null included; the change to "" happens only on read.
     */
    public void setAccuracy(String accuracy) {
        this.accuracy = accuracy;
    }

    public void setAltitude(String altitude) {
        this.altitude = altitude;
    }

    public void setClipboardData(String clipboardData) {
        this.clipboardData = clipboardData;
    }

    public void setDataToGet(String dataToGet) {
        this.dataToGet = dataToGet;
    }

    public void setDataToSave(String dataToSave) {
        this.dataToSave = dataToSave;
    }

    public void setDeviceOrientation(String deviceOrientation) {
        this.deviceOrientation = deviceOrientation;
    }

    public void setGameKey(String gameKey) {
        this.gameKey = gameKey;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setGameUrl(String gameUrl) {
        this.gameUrl = gameUrl;
    }

    public void setHorizontalAccuracy(String horizontalAccuracy) {
        this.horizontalAccuracy = horizontalAccuracy;
    }

    public void setInterval(String interval) {
        this.interval = interval;
    }

    public void setKeepScreenOn(String keepScreenOn) {
        this.keepScreenOn = keepScreenOn;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public void setVerticalAccuracy(String verticalAccuracy) {
        this.verticalAccuracy = verticalAccuracy;
    }

    public void setX(String x) {
        this.x = x;
    }

    public void setY(String y) {
        this.y = y;
    }

    public void setZ(String z) {
        this.z = z;
    }

}
