package com.media.editor.fragment;

/**
 * The result the web page hands back after a Weibo authorisation: whether the account is now bound,
 * else the page's next step in type (e.g. "retry").
 */
public class JsWeiboAuthCallBack {
    public boolean isBind;
    public String type;
}
