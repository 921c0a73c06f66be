/*
 * Holds three private strings behind accessors, plus two public fields, isSuc and is_active, that
 * have no accessors and are read or written directly.
 */
package com.media.editor.homepage.bean;

public class ExchangeCodeBean {
    private String code;
    private String qid;
    private String url;
    public String isSuc;
    public int is_active;

    public String getCode() {
        return code;
    }

    public String getQid() {
        return qid;
    }

    public String getUrl() {
        return url;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
