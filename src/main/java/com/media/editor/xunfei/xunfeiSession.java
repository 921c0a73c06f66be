package com.media.editor.xunfei;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The real-time recognition service's answer to a connection ("action":"started", "sid").
 */
public class xunfeiSession {
    public String action;
    @JSONField(name = "sid")
    public String sessionId;
}
