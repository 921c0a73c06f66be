// Stand-in for the Kwai open SDK (com.kwai.opensdk, an outside share SDK): the result of a request.
package com.kwai.opensdk.sdk.model.base;

public class BaseResp {

    /** 1 on success, an error code otherwise. */
    public int errorCode;
    public String errorMsg;
    public String transaction;
}
