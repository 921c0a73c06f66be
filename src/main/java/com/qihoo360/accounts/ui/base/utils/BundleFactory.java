/*
 * Packs a page title and address into a new Bundle under the keys "title" and "url";
 * createWebBundle and createWebViewBundle return exactly what createBundle builds.
 */
package com.qihoo360.accounts.ui.base.utils;

import android.os.Bundle;

/**
 * The arguments of the web page: its title and address.
 */
public class BundleFactory {

    public static Bundle createBundle(String title, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        return bundle;
    }

    public static Bundle createWebBundle(String title, String url) {
        return createBundle(title, url);
    }

    public static Bundle createWebViewBundle(String title, String url) {
        return createBundle(title, url);
    }
}
