/*
 * Extends HttpBaseBean with four strings and one int, each behind a plain getter and setter with
 * no checks. Unset strings stay null and share_ch stays 0.
 */
package com.media.editor.homepage.bean;

import com.media.editor.http.HttpBaseBean;

/**
 * This is not the type of VideoRecommend's share field: that class declares its own nested
 * ShareBean, which hides this one inside it.
 */
public class ShareBean extends HttpBaseBean {

    private String activity_id;
    private String activity_name;
    private int share_ch;
    private String share_tag;
    private String subject;

    public String getActivity_id() {
        return activity_id;
    }

    public String getActivity_name() {
        return activity_name;
    }

    public int getShare_ch() {
        return share_ch;
    }

    public String getShare_tag() {
        return share_tag;
    }

    public String getSubject() {
        return subject;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public void setActivity_name(String activity_name) {
        this.activity_name = activity_name;
    }

    public void setShare_ch(int share_ch) {
        this.share_ch = share_ch;
    }

    public void setShare_tag(String share_tag) {
        this.share_tag = share_tag;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
}
