package com.media.editor.homepage.bean;

/**
 * One condition line of the account deletion page: its bullet, its text, and the range of the text
 * that is emphasised (start to end).
 */
public class AccountDeleteStateBean {
    private String symbol;
    private String content;
    private int start;
    private int end;

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }
}
