package com.qh360.fdc.report.abtest;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * The settings of one app key's A/B tests. The listener is not parcelled; the receiving side sets
 * its own.
 */
public class ABTestConfig implements Parcelable {

    public String appKey;
    /** The key the tests are kept under, when not the app key. */
    public String abTestKey;
    public boolean debug;
    public String userId;
    public String user;
    public String channel;
    /** Whether the listener is called on the main thread. */
    public boolean listenerFlag;
    /** Extras the app passes ("beta_update_test", "disableTestRefresh"...). */
    public Bundle extras;
    /** The extras as the engine reads them, with "$start_time". */
    public Bundle options;
    public Bundle customLabels;
    public TestsUpdateListener updateListener;

    public ABTestConfig() {
    }

    protected ABTestConfig(Parcel in) {
        appKey = in.readString();
        abTestKey = in.readString();
        debug = in.readByte() != 0;
        userId = in.readString();
        user = in.readString();
        channel = in.readString();
        listenerFlag = in.readByte() != 0;
        extras = in.readBundle(getClass().getClassLoader());
        options = in.readBundle(getClass().getClassLoader());
        customLabels = in.readBundle(getClass().getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appKey);
        dest.writeString(abTestKey);
        dest.writeByte((byte) (debug ? 1 : 0));
        dest.writeString(userId);
        dest.writeString(user);
        dest.writeString(channel);
        dest.writeByte((byte) (listenerFlag ? 1 : 0));
        dest.writeBundle(extras);
        dest.writeBundle(options);
        dest.writeBundle(customLabels);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ABTestConfig> CREATOR = new Creator<ABTestConfig>() {
        @Override
        public ABTestConfig createFromParcel(Parcel in) {
            return new ABTestConfig(in);
        }

        @Override
        public ABTestConfig[] newArray(int size) {
            return new ABTestConfig[size];
        }
    };
}
