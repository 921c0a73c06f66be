/*
 * Stand-in for the account SDK's saved account (QihooAccount): its name, qid and Q/T cookies.
 * It travels between pages as a Parcelable.
 */
package com.qihoo360.accounts;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class QihooAccount implements Parcelable {

    public final String accountName;
    public final String qid;
    public final String q;
    public final String t;
    public final boolean isDefault;
    public final Bundle extras;

    public QihooAccount(String accountName, String qid, String q, String t, boolean isDefault, Bundle extras) {
        this.accountName = accountName;
        this.qid = qid;
        this.q = q;
        this.t = t;
        this.isDefault = isDefault;
        this.extras = extras;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(accountName);
        dest.writeString(qid);
        dest.writeString(q);
        dest.writeString(t);
        dest.writeInt(isDefault ? 1 : 0);
        dest.writeBundle(extras);
    }

    public static final Creator<QihooAccount> CREATOR = new Creator<QihooAccount>() {
        @Override
        public QihooAccount createFromParcel(Parcel source) {
            return new QihooAccount(source.readString(), source.readString(), source.readString(),
                    source.readString(), source.readInt() == 1, source.readBundle(QihooAccount.class.getClassLoader()));
        }

        @Override
        public QihooAccount[] newArray(int size) {
            return new QihooAccount[size];
        }
    };
}
