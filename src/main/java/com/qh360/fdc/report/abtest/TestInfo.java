/*
 * Carries one test and its plan between processes as a Parcelable; the constructor reads the
 * fields back in exactly the order writeToParcel writes them, so a field added to one must be
 * added at the same place in the other.
 */
package com.qh360.fdc.report.abtest;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/** One test this device may be in: its plan, whether it joined, its variables and metrics. */
public class TestInfo implements Parcelable {

    public String testName;
    public String testId;
    public String planName;
    public String planId;
    public int planIndex;
    public boolean isJoinTest;
    public Bundle vars;
    public String[] metric;

    public TestInfo() {
    }

    protected TestInfo(Parcel in) {
        testName = in.readString();
        testId = in.readString();
        planName = in.readString();
        planId = in.readString();
        planIndex = in.readInt();
        isJoinTest = in.readByte() != 0;
        // vars is read with this class's class loader so that values of app classes in the bundle
        // can be rebuilt.
        vars = in.readBundle(getClass().getClassLoader());
        // A null metric array is written as length -1 and read back as null.
        metric = in.createStringArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(testName);
        dest.writeString(testId);
        dest.writeString(planName);
        dest.writeString(planId);
        dest.writeInt(planIndex);
        // The boolean travels as one byte, 1 or 0.
        dest.writeByte((byte) (isJoinTest ? 1 : 0));
        dest.writeBundle(vars);
        dest.writeStringArray(metric);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TestInfo> CREATOR = new Creator<TestInfo>() {
        @Override
        public TestInfo createFromParcel(Parcel in) {
            return new TestInfo(in);
        }

        @Override
        public TestInfo[] newArray(int size) {
            return new TestInfo[size];
        }
    };
}
