package com.qihoo360.accounts.config.style;

import org.json.JSONObject;

/**
 * One entry of the account pages' style.json: the resource name it styles.
 */
public class StyleItem {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public static StyleItem parse(JSONObject json) {
        StyleItem item = new StyleItem();
        item.setId(json.optString("id", null));
        return item;
    }
}
