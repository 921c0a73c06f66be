/*
 * Stand-in for the 360 accounts API's constants: the form a request's answer is handed over in.
 */
package com.qihoo360.accounts.api;

public class CoreConstant {

    public enum ResponseDataType {
        RESPONSE_STRING
    }
}
