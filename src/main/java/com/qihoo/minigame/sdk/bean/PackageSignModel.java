/*
 * Holds a package name and a signer string, exposed by ConfigModel as package_sign; toString
 * prints both in quotes.
 */
package com.qihoo.minigame.sdk.bean;

import androidx.annotation.Keep;

@Keep
public class PackageSignModel extends BaseModel{
    public String pname;
    public String signer;

    @Override
    public String toString() {
        return "PackageSignModel{" +
                "pname='" + pname + '\'' +
                ", signer='" + signer + '\'' +
                '}';
    }
}
