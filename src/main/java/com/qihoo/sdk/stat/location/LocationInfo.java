package com.qihoo.sdk.stat.location;

/** A location as the header sends it. */
public class LocationInfo {

    public String latitude;
    public String longitude;
}
