/*
 * Holds four integers and two strings through direct getters and setters with no validation. qid
 * and tips are the only reference fields, so theirs are the only getters that can return null;
 * unset ints read 0.
 */
package com.media.editor.homepage.bean;

public class CreditIncreaseBean {
    private int cheat_id;
    private int is_verify_code;
    private String qid;
    /**
     * Stored as an int, so a value that was never set cannot be told apart from an explicit 0.
     */
    private int remain_times;
    private int score;
    private String tips;

    public int getCheat_id() {
        return cheat_id;
    }

    public int getIs_verify_code() {
        return is_verify_code;
    }

    public String getQid() {
        return qid;
    }

    public int getRemain_times() {
        return remain_times;
    }

    public int getScore() {
        return score;
    }

    public String getTips() {
        return tips;
    }

    public void setCheat_id(int cheat_id) {
        this.cheat_id = cheat_id;
    }

    public void setIs_verify_code(int is_verify_code) {
        this.is_verify_code = is_verify_code;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public void setRemain_times(int remain_times) {
        this.remain_times = remain_times;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
