/*
 * Holds a translation reply: code, desc and a biz pair of src and dst text.
 */
package com.media.editor.material.bean;

public class XFTranslateResultBean {

    public String code;
    public String desc;
    public BizBean biz;

    public static class BizBean {
        public String src;
        public String dst;
    }
}
