/*
 * Holds eight integers and two strings, each behind a getter and setter that store and return the
 * value unchanged. There is no range check, so negative or zero values pass through as given, and
 * unset fields read 0 or null.
 */
package com.media.editor.homepage.bean;

public class VipInfoBean {
    /**
     * expire_time, pend_time and resttime are plain 32-bit ints, and this class does no unit
     * conversion on them; a value beyond Integer.MAX_VALUE cannot be stored.
     */
    private int expire_time;
    private int has_try;
    private int overdue;
    private int pay_type;
    private int pend_time;
    private int resttime;
    private int sign_status;
    private int promo_type;
    /**
     * promo_tip_date is a string, not a parsed date, so no format is enforced. promo_tip_discount
     * likewise holds text, and both read null until set.
     */
    private String promo_tip_date;
    private String promo_tip_discount;

    public int getExpire_time() {
        return expire_time;
    }

    public int getHas_try() {
        return has_try;
    }

    public int getOverdue() {
        return overdue;
    }

    public int getPay_type() {
        return pay_type;
    }

    public int getPend_time() {
        return pend_time;
    }

    public String getPromo_tip_date() {
        return promo_tip_date;
    }

    public String getPromo_tip_discount() {
        return promo_tip_discount;
    }

    public int getPromo_type() {
        return promo_type;
    }

    public int getResttime() {
        return resttime;
    }

    public int getSign_status() {
        return sign_status;
    }

    public void setExpire_time(int expire_time) {
        this.expire_time = expire_time;
    }

    public void setHas_try(int has_try) {
        this.has_try = has_try;
    }

    public void setOverdue(int overdue) {
        this.overdue = overdue;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    public void setPend_time(int pend_time) {
        this.pend_time = pend_time;
    }

    public void setPromo_tip_date(String promo_tip_date) {
        this.promo_tip_date = promo_tip_date;
    }

    public void setPromo_tip_discount(String promo_tip_discount) {
        this.promo_tip_discount = promo_tip_discount;
    }

    public void setPromo_type(int promo_type) {
        this.promo_type = promo_type;
    }

    public void setResttime(int resttime) {
        this.resttime = resttime;
    }

    public void setSign_status(int sign_status) {
        this.sign_status = sign_status;
    }

}
