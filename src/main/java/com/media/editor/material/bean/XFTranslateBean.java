/*
 * Holds a translation request's public fields: ids, a utc string, content, access strings and int
 * language codes.
 */
package com.media.editor.material.bean;

public class XFTranslateBean {
    public String UUID;
    public String utc;
    public String content;
    public String accesskeyId;
    public String authString;
    public int targetLanguage;
    public int sourceLanguage;
    public String appId;
}
