/*
 * Carries four integer values behind plain getters and setters. No constructor sets them, so each
 * reads 0 until its setter runs, and no setter checks range or sign.
 */
package com.media.editor.homepage.bean;

public class CreditGuideLoginBean {
    private int frequency;
    private int interval;
    private int is_pop;
    private int score;

    public int getFrequency() {
        return frequency;
    }

    public int getInterval() {
        return interval;
    }

    public int getIs_pop() {
        return is_pop;
    }

    public int getScore() {
        return score;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setIs_pop(int is_pop) {
        this.is_pop = is_pop;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
