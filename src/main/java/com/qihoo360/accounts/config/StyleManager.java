/*
 * Loads style definitions from a JSON array in style.json and keys each parsed StyleItem by its
 * id. Lookups take an Android resource id or a full resource name and match on the part after the
 * slash. An unknown name yields a fresh StyleItem rather than null. Creating the singleton also
 * loads the localized strings, and styles reload when AssetsReader reports a changed file source.
 */
package com.qihoo360.accounts.config;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo360.accounts.config.style.StyleItem;
import com.qihoo360.accounts.config.uitls.io.CharsetUtils;
import com.qihoo360.accounts.config.uitls.io.IOUtils;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONArray;

public class StyleManager implements Observer {

    public static final String TYPE_COLOR = "color";
    public static final String TYPE_TINT_DRAWABLE = "tint_drawable";
    public static final String TYPE_SELECTOR = "selector";
    public static final String TYPE_DRAWABLE = "drawable";

    private static class InstanceHolder {
        private static final StyleManager INSTANCE = new StyleManager();
    }

    private Map<String, StyleItem> styles = new HashMap<String, StyleItem>();
    /**
     * Only controls whether parse errors print a stack trace.
     */
    public static boolean debug;

    /**
     * The first getInstance does the loading, so AssetsReader must already be initialised.
     */
    private StyleManager() {
        AssetsReader.getInstance().addObserver(this);
        loadStyles();
        LocalizedStrings.getInstance().init();
    }

    /**
     * An empty file or any read failure leaves no styles, so every lookup falls back to a default
     * item.
     */
    private void loadStyles() {
        String json;
        try {
            json = IOUtils.readToString(AssetsReader.getInstance().open2("style.json"),
                    CharsetUtils.toCharset(Charset.defaultCharset()));
            if (!TextUtils.isEmpty(json)) {
                parseStyles(json);
            } else {
                styles.clear();
            }
        } catch (Exception e) {
            styles.clear();
        }
    }

    public static StyleManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static void setDebug(boolean debug) {
        StyleManager.debug = debug;
    }

    /**
     * A bad entry stops the loop but keeps the entries already added; for a duplicate id, the
     * later entry replaces the earlier one.
     */
    private void parseStyles(String json) {
        styles.clear();
        try {
            JSONArray jsonArray = new JSONArray(json);
            StyleItem style = null;
            for (int i = 0; i < jsonArray.length(); i++) {
                style = StyleItem.parse(jsonArray.getJSONObject(i));
                styles.put(style.getId(), style);
            }
        } catch (Exception e) {

            if (debug) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Example: "com.app:id/title" gives "title", "title" stays "title", and "a/b/c" gives "b",
     * taking only the second segment.
     */
    public static String extractResourceName(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }

        String[] items = name.split("/");
        if (items.length <= 1) {
            return name;
        }
        return items[1];
    }

    public StyleItem getStyle(Context context, int id) {
        // An unknown id makes getResourceName throw Resources.NotFoundException.
        return getStyleByResourceName(context.getResources().getResourceName(id));
    }

    public StyleItem getStyleByResourceName(String resId) {
        if (TextUtils.isEmpty(resId)) {
            return null;
        }

        String id = extractResourceName(resId);
        StyleItem item = styles.get(id);

        if (item == null) {
            item = new StyleItem();
            // The fallback keeps the full resource name as its id, not the extracted one.
            item.setId(resId);
        }
        return item;
    }

    @Override
    public void update(Observable observable, Object data) {
        if (AssetsReader.NOTIFY_STYLE.equals(data)) {
            loadStyles();
        }
    }
}
