/*
 * Holds a version string, a url and an integer not_update_webview flag; ConfigModel exposes it as
 * browser, and toString prints the integer in quotes.
 */
package com.qihoo.minigame.sdk.bean;

import androidx.annotation.Keep;

@Keep
public class BrowserCoreModel extends BaseModel{
    public String version;
    public String url;
    public int not_update_webview;

    @Override
    public String toString() {
        return "BrowserCoreModel{" +
                "version='" + version + '\'' +
                ", url='" + url + '\'' +
                ", not_update_webview='" + not_update_webview + '\'' +
                '}';
    }
}
