/*
 * Holds a list of VIP product offers as plain data: the outer class only wraps the list, and each
 * ListBean carries one offer's titles, tips, price texts, trial length, ordering index and several
 * int flags. Prices are kept as display Strings, not numbers, so arithmetic on them needs parsing
 * by the caller. Every accessor just reads or writes one field; none validates or converts.
 */
package com.media.editor.material.bean;

import java.util.List;

public class VipProductExtListBean {

    /**
     * list is null until set; getList returns the stored list itself, so changes made through it
     * affect this bean.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One offer; the snake_case field names are kept as is in the accessors, as in getHas_try and
     * getContinue_flg.
     */
    public static class ListBean {
        private String button_tip;
        /**
         * continue_price, original_price and price are Strings, returned exactly as stored, so
         * they cannot be compared numerically without parsing.
         */
        private String continue_price;
        /**
         * has_try is an int rather than a boolean; this class gives no meaning to particular
         * values, and it defaults to 0.
         */
        private int has_try;
        private int id;
        private int orig_product;
        private String original_price;
        private String price;
        private String profile;
        private String recommend_tip;
        /**
         * showindex is an int that defaults to 0; nothing here sorts by it.
         */
        private int showindex;
        private String sub_title;
        private String title;
        /**
         * The three title_* price fields are Strings kept apart from the plain price fields and
         * are not derived from them here.
         */
        private String title_continue_price;
        private String title_now_price;
        private String title_orig_price;
        /**
         * trial_days is an int count that defaults to 0 and is not checked for negatives.
         */
        private int trial_days;
        private int type;
        /**
         * selected, continue_flg and pay_type are int flags with no named values in this class;
         * each defaults to 0.
         */
        private int selected;
        private int continue_flg;
        private int pay_type;

        public int getSelected() {
            return selected;
        }

        /**
         * Stores any int; nothing here keeps at most one offer in the list selected.
         */
        public void setSelected(int selected) {
            this.selected = selected;
        }

        public String getButton_tip() {
            return button_tip;
        }

        public void setButton_tip(String button_tip) {
            this.button_tip = button_tip;
        }

        public String getContinue_price() {
            return continue_price;
        }

        public void setContinue_price(String continue_price) {
            this.continue_price = continue_price;
        }

        public int getHas_try() {
            return has_try;
        }

        public void setHas_try(int has_try) {
            this.has_try = has_try;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getOrig_product() {
            return orig_product;
        }

        public void setOrig_product(int orig_product) {
            this.orig_product = orig_product;
        }

        public String getOriginal_price() {
            return original_price;
        }

        public void setOriginal_price(String original_price) {
            this.original_price = original_price;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getProfile() {
            return profile;
        }

        public void setProfile(String profile) {
            this.profile = profile;
        }

        public String getRecommend_tip() {
            return recommend_tip;
        }

        public void setRecommend_tip(String recommend_tip) {
            this.recommend_tip = recommend_tip;
        }

        public int getShowindex() {
            return showindex;
        }

        public void setShowindex(int showindex) {
            this.showindex = showindex;
        }

        public String getSub_title() {
            return sub_title;
        }

        public void setSub_title(String sub_title) {
            this.sub_title = sub_title;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle_continue_price() {
            return title_continue_price;
        }

        public void setTitle_continue_price(String title_continue_price) {
            this.title_continue_price = title_continue_price;
        }

        public String getTitle_now_price() {
            return title_now_price;
        }

        public void setTitle_now_price(String title_now_price) {
            this.title_now_price = title_now_price;
        }

        public String getTitle_orig_price() {
            return title_orig_price;
        }

        public void setTitle_orig_price(String title_orig_price) {
            this.title_orig_price = title_orig_price;
        }

        public int getTrial_days() {
            return trial_days;
        }

        public void setTrial_days(int trial_days) {
            this.trial_days = trial_days;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getContinue_flg() {
            return continue_flg;
        }

        public void setContinue_flg(int continue_flg) {
            this.continue_flg = continue_flg;
        }

        public int getPay_type() {
            return pay_type;
        }

        public void setPay_type(int pay_type) {
            this.pay_type = pay_type;
        }
    }
}
