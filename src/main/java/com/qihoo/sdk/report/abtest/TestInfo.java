/*
 * Describes one test: test and plan ids and names, plan index, the metric event names and the
 * plan's variables. It travels between processes as a Parcelable. toJson builds the form used for
 * debug logging and toString. getVars gives callers a read-only copy of the variables, which are
 * otherwise package-private.
 */
package com.qihoo.sdk.report.abtest;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TestInfo
        implements Parcelable
{
    public String testName;

    public String planName;

    public int planIndex;

    public String testId;

    public String planId;

    public String[] metric;

    /**
     * Variable values keyed by name. ABTestSnapshot reads them directly, and outside this package
     * they are reachable only through getVars.
     */
    Bundle vars;

    public static final Creator<TestInfo> CREATOR = new TestInfoCreator();

    public boolean isJoinTest = false;

    TestInfo()
    {
    }

    /**
     * The field order must match writeToParcel exactly. vars is read with readBundle() and no
     * class loader, unlike the Bundles in ABTestConfig.
     */
    protected TestInfo(Parcel source)
    {
        this.testName = source.readString();
        this.planName = source.readString();
        this.planIndex = source.readInt();
        this.testId = source.readString();
        this.planId = source.readString();
        this.vars = source.readBundle();
        // A null array that was written comes back as null.
        this.metric = source.createStringArray();
        this.isJoinTest = source.readByte() != 0;
    }

    final JSONObject toJson()
            throws JSONException
    {
        JSONObject json = new JSONObject();
        // putOpt skips null values, so a missing id or name is an absent key rather than a JSON
        // null. planIndex and isJoinTest are always present.
        json.putOpt("testId", this.testId);
        json.putOpt("planId", this.planId);
        json.putOpt("testName", this.testName);
        json.putOpt("planName", this.planName);
        json.putOpt("planIndex", this.planIndex);
        json.putOpt("isJoinTest", this.isJoinTest);
        if (this.metric != null)
        {
            JSONArray metricJsonArray = new JSONArray();
            String[] metrics = this.metric;
            int count = metrics.length;
            for (int i = 0; i < count; i++)
            {
                String metricName = metrics[i];
                metricJsonArray.put(metricName);
            }
            json.putOpt("metric", metricJsonArray);
        }
        json.putOpt("vars", SessionTracker.bundleToJson(this.vars));
        return json;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Builds a new map from the Bundle on every call and wraps it read-only. The values themselves
     * are the same objects held in vars. When vars is null the result is null, not an empty map.
     */
    public synchronized Map<String, Object> getVars()
    {
        if (this.vars == null) {
            return null;
        }
        Map<String, Object> varsMap = new HashMap<>();
        for (String key : this.vars.keySet()) {
            varsMap.put(key, this.vars.get(key));
        }
        return Collections.unmodifiableMap(varsMap);
    }

    @Override
    public String toString()
    {
        try
        {
            return this.toJson().toString(2);
        }
        catch (Throwable t)
        {
            AbTestLog.logErrorWithCause("error dump testinfo.", t);
        }
        // Returns null when building the JSON fails.
        return null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Errors while writing are logged and not rethrown.
        try
        {
            dest.writeString(this.testName);
            dest.writeString(this.planName);
            dest.writeInt(this.planIndex);
            dest.writeString(this.testId);
            dest.writeString(this.planId);
            dest.writeBundle(this.vars);
            dest.writeStringArray(this.metric);
            dest.writeByte(this.isJoinTest ? (byte) 1 : (byte) 0);
        }
        catch (Throwable t)
        {
            AbTestLog.logErrorWithCause("writeToParcel", t);
        }
    }
}
