/*
 * Carries one editable subtitle line: its text, its maxNum limit, an editing flag and the
 * BaseSubtitleTextView that shows it.
 */
package com.media.editor.material.bean;

import com.media.editor.material.view.BaseSubtitleTextView;

import java.io.Serializable;

/**
 * One line being edited in the subtitle text list; maxNum is its length limit.
 */
public class SubtitleEditBean implements Serializable {

    private String content;
    private int maxNum;
    private boolean editing;
    /**
     * Transient, so serializing the bean drops the view; after deserialization getTextView returns
     * null until setTextView is called again.
     */
    private transient BaseSubtitleTextView textView;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public boolean isEditing() {
        return editing;
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
    }

    public BaseSubtitleTextView getTextView() {
        return textView;
    }

    public void setTextView(BaseSubtitleTextView textView) {
        this.textView = textView;
    }
}
