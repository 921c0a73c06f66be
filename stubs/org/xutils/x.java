// Stand-in for xUtils3's entry point (org.xutils, not served): only its HTTP part, which runs
// through the served OkHttp.
package org.xutils;

import org.xutils.http.HttpManager;

public final class x {

    private static final HttpManager HTTP = new HttpManager();

    private x() {
    }

    public static HttpManager http() {
        return HTTP;
    }
}
