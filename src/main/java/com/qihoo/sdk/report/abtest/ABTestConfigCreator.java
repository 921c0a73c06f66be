/*
 * Parcelable creator for ABTestConfig; each parcel is passed unread to ABTestConfig's own parcel
 * constructor.
 */
package com.qihoo.sdk.report.abtest;

import android.os.Parcel;
import android.os.Parcelable;

/** Rebuilds an ABTestConfig from a parcel. */
final class ABTestConfigCreator implements Parcelable.Creator<ABTestConfig> {

    @Override
    public ABTestConfig createFromParcel(Parcel source) {
        return new ABTestConfig(source);
    }

    @Override
    public ABTestConfig[] newArray(int size) {
        // Only allocates the array; every slot starts null.
        return new ABTestConfig[size];
    }
}
