package com.qihoo360.accounts.ui.widget.a.a;

import com.qihoo360.accounts.ui.widget.auth.item.AuthItemRegistry;

/**
 * The app's entry to AuthItemRegistry: bya() is the registry, n() registers a login way.
 */
public class h {

    private static final h INSTANCE = new h();

    public static h bya() {
        return INSTANCE;
    }

    public void n(String type, Class<?> itemClass) {
        AuthItemRegistry.getInstance().register(type, itemClass);
    }
}
