/*
 * Holds the product list decoded from the product list API: an outer list of products, each with
 * its id, titles, price texts, renewal and preselection flags, recommend tip and pay type.
 */
package com.media.editor.vip;

import java.util.List;

/**
 * The VIP products of the purchase page, as the product list API returns them.
 */
public class VipListBean {
    /**
     * Null when the response carried no list, so readers check it before use.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One product: its prices and titles, whether it renews automatically (continue_flg 1) and
     * whether the server preselects it (selected 1).
     */
    public static class ListBean {
        /**
         * The product's id; an int and so 0 when the response leaves it out.
         */
        private int id;
        private String title;
        private String sub_title;
        /**
         * Prices are kept as the strings the server sent; nothing here parses or computes with
         * them.
         */
        private String price;
        private String continue_price;
        /**
         * 1 marks a product that renews automatically; any other value, including the 0 of a
         * missing field, means it does not.
         */
        private int continue_flg;
        /**
         * 1 marks the product the server preselects; a missing field reads as 0, not preselected.
         */
        private int selected;
        private String recommend_tip;
        /**
         * The three title_ prices are separate texts from price and continue_price and are kept as
         * given.
         */
        private String title_now_price;
        private String title_orig_price;
        private String title_continue_price;
        /**
         * Left as the raw int from the response; this class gives it no meaning.
         */
        private int pay_type;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Accessor names keep the underscores of the field names, so each getter and setter pairs
         * with the field of the same spelling.
         */
        public String getSub_title() {
            return sub_title;
        }

        public void setSub_title(String sub_title) {
            this.sub_title = sub_title;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getContinue_price() {
            return continue_price;
        }

        public void setContinue_price(String continue_price) {
            this.continue_price = continue_price;
        }

        public int getContinue_flg() {
            return continue_flg;
        }

        public void setContinue_flg(int continue_flg) {
            this.continue_flg = continue_flg;
        }

        public int getSelected() {
            return selected;
        }

        public void setSelected(int selected) {
            this.selected = selected;
        }

        public String getRecommend_tip() {
            return recommend_tip;
        }

        public void setRecommend_tip(String recommend_tip) {
            this.recommend_tip = recommend_tip;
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

        public String getTitle_continue_price() {
            return title_continue_price;
        }

        public void setTitle_continue_price(String title_continue_price) {
            this.title_continue_price = title_continue_price;
        }

        public int getPay_type() {
            return pay_type;
        }

        public void setPay_type(int pay_type) {
            this.pay_type = pay_type;
        }
    }
}
