/*
 * Parcelable creator that rebuilds TestInfo objects from a Parcel and allocates TestInfo arrays of
 * the requested size.
 */
package com.qihoo.sdk.report.abtest;

import android.os.Parcel;
import android.os.Parcelable;

final class TestInfoCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel in) {
        return new TestInfo(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new TestInfo[size];
    }

}
