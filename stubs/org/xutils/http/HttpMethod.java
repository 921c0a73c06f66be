// Stand-in for xUtils3's HTTP methods (org.xutils, not served).
package org.xutils.http;

public enum HttpMethod {
    GET,
    POST
}
