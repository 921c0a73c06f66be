/*
 * Stand-in for the 360 accounts server's error answers used by the request stand-ins of this
 * package: error type 2 is a server answer, with the server's code and text.
 */
package com.qihoo360.accounts.api.a;

public final class Errors {

    public static final int TYPE_SERVER = 2;

    /** The cookies sign nobody in (expired or logged out). */
    public static final int SESSION_INVALID = 155;
    public static final String SESSION_INVALID_TEXT = "登录状态已失效，请重新登录";

    /** The upload could not be read. */
    public static final int UPLOAD_FAILED = 1301;
    public static final String UPLOAD_FAILED_TEXT = "头像上传失败";

    private Errors() {
    }
}
