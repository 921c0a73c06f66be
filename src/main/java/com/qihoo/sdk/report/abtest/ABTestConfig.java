/*
 * Holds the A/B engine's settings and carries them between processes as a Parcelable. The Parcel
 * constructor reads the fields in the same order that writeToParcel writes them: two flag bytes,
 * three strings, two Bundles, the user id, two more flag bytes, then the label map. The listener
 * is never written to the parcel. A copy rebuilt from a Parcel therefore has a null listener until
 * the receiving side sets one, as ABTestProvider does on init.
 */
package com.qihoo.sdk.report.abtest;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

public class ABTestConfig
        implements Parcelable
{
    public boolean debugMode = false;

    public boolean logEnabled = false;

    String appKey;

    public String region;

    public String channel;

    /** The signed-in user, sent with the test request. */
    public String userId;

    Bundle extras = new Bundle();

    public static final Creator<ABTestConfig> CREATOR = new ABTestConfigCreator();

    public ABTestListener listener;

    Bundle metadata;

    /** Run the engine in the provider's process, reached through ABTestProvider. */
    public boolean enableMultiProcess;

    /** Ask for the integration-test plans. */
    public boolean enableIntegrateMode;

    /** Labels the tests may target, sent with the test request. */
    public Map<String, Object> customLabels;

    public ABTestConfig()
    {
    }

    /**
     * Any field added to writeToParcel must be read here at the same position, because a mismatch
     * shifts every later read.
     */
    protected ABTestConfig(Parcel source)
    {
        debugMode = source.readByte() != 0;
        logEnabled = source.readByte() != 0;
        appKey = source.readString();
        region = source.readString();
        channel = source.readString();
        // Both Bundles are read with this class's loader so that the values inside them can be
        // unparcelled with the SDK's classes.
        extras = source.readBundle(getClass().getClassLoader());
        metadata = source.readBundle(getClass().getClassLoader());
        userId = source.readString();
        enableMultiProcess = source.readByte() != 0;
        enableIntegrateMode = source.readByte() != 0;
        // The map comes back as a HashMap, and a null map written by writeMap reads back as null.
        customLabels = source.readHashMap(getClass().getClassLoader());
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // A null destination writes nothing and raises no error.
        if (dest == null)
        {
            return;
        }
        dest.writeByte(this.debugMode ? (byte) 1 : (byte) 0);
        dest.writeByte(this.logEnabled ? (byte) 1 : (byte) 0);
        dest.writeString(this.appKey);
        dest.writeString(this.region);
        dest.writeString(this.channel);
        dest.writeBundle(this.extras);
        dest.writeBundle(this.metadata);
        dest.writeString(this.userId);
        dest.writeByte(this.enableMultiProcess ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enableIntegrateMode ? (byte) 1 : (byte) 0);
        dest.writeMap(this.customLabels);
    }
}
