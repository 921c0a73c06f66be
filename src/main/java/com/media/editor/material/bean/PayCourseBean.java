/*
 * Carries a response made of an output string, a public plat int and a nested DouyinParamBean of
 * parameter fields. Every value is stored exactly as set, with no checks, so an absent nested
 * object reads null and absent ints read 0.
 */
package com.media.editor.material.bean;

/**
 * @function 付费课程数据结构
 */
public class PayCourseBean {

    /**
     * Stays null until setDouyin_param is called, so callers must check it before reading the
     * nested fields.
     */
    private DouyinParamBean douyin_param;
    private String output;
    /**
     * Public with no accessor; callers read it directly, and it defaults to 0 when never assigned.
     */
    public int plat;
    public DouyinParamBean getDouyin_param() {
        return douyin_param;
    }

    public String getOutput() {
        return output;
    }

    public void setDouyin_param(DouyinParamBean douyin_param) {
        this.douyin_param = douyin_param;
    }

    public void setOutput(String output) {
        this.output = output;
    }

    /**
     * A plain holder for the fields named below; none is derived from another, so sign, timestamp
     * and the rest keep whatever values were set, and this bean neither computes nor checks the
     * sign.
     */
    public static class DouyinParamBean {

        private String app_id;
        private String sign_type;
        private String timestamp;
        private String method;
        private String trade_no;
        /**
         * The only int field in this nested bean, so a missing amount reads 0 while every other
         * missing field reads null.
         */
        private int total_amount;
        private String uid;
        private String pay_type;
        private String pay_channel;
        private String risk_info;
        private String params;
        private String merchant_id;
        private String sign;

        public String getApp_id() {
            return app_id;
        }

        public String getMerchant_id() {
            return merchant_id;
        }

        public String getMethod() {
            return method;
        }

        public String getParams() {
            return params;
        }

        public String getPay_channel() {
            return pay_channel;
        }

        public String getPay_type() {
            return pay_type;
        }

        public String getRisk_info() {
            return risk_info;
        }

        public String getSign() {
            return sign;
        }

        public String getSign_type() {
            return sign_type;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public int getTotal_amount() {
            return total_amount;
        }

        public String getTrade_no() {
            return trade_no;
        }

        public String getUid() {
            return uid;
        }

        public void setApp_id(String app_id) {
            this.app_id = app_id;
        }

        public void setMerchant_id(String merchant_id) {
            this.merchant_id = merchant_id;
        }

        public void setMethod(String method) {
            this.method = method;
        }

        public void setParams(String params) {
            this.params = params;
        }

        public void setPay_channel(String pay_channel) {
            this.pay_channel = pay_channel;
        }

        public void setPay_type(String pay_type) {
            this.pay_type = pay_type;
        }

        public void setRisk_info(String risk_info) {
            this.risk_info = risk_info;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public void setSign_type(String sign_type) {
            this.sign_type = sign_type;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public void setTotal_amount(int total_amount) {
            this.total_amount = total_amount;
        }

        public void setTrade_no(String trade_no) {
            this.trade_no = trade_no;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }
}
