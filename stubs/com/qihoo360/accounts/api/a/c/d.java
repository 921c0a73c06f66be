/*
 * Stand-in for the 360 accounts API's client settings (minified name d; btE() is the default
 * settings). The account server cannot be had: requests made with these settings are answered by
 * the AccountServer stand-in in this process.
 */
package com.qihoo360.accounts.api.a.c;

public class d {

    private static final d DEFAULT = new d();

    public static d btE() {
        return DEFAULT;
    }
}
