package com.media.editor.vip;

import java.util.List;

/**
 * The VIP products of the overseas store page, as the product list API returns them.
 */
public class VipListOverSeaBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One store product: title and price text, whether it is preselected (selected 1) and its
     * free trial (has_try 1 with trial_days days).
     */
    public static class ListBean {
        private int id;
        private String title_show;
        private String title_now_price;
        private int selected;
        private int has_try;
        private int trial_days;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle_show() {
            return title_show;
        }

        public void setTitle_show(String title_show) {
            this.title_show = title_show;
        }

        public String getTitle_now_price() {
            return title_now_price;
        }

        public void setTitle_now_price(String title_now_price) {
            this.title_now_price = title_now_price;
        }

        public int getSelected() {
            return selected;
        }

        public void setSelected(int selected) {
            this.selected = selected;
        }

        public int getHas_try() {
            return has_try;
        }

        public void setHas_try(int has_try) {
            this.has_try = has_try;
        }

        public int getTrial_days() {
            return trial_days;
        }

        public void setTrial_days(int trial_days) {
            this.trial_days = trial_days;
        }
    }
}
