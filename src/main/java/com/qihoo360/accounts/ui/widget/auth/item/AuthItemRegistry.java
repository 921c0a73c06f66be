package com.qihoo360.accounts.ui.widget.auth.item;

import java.util.HashMap;
import java.util.Map;

/**
 * The third-party login ways the app registers, by type name; each is an AuthItem class made on
 * lookup.
 */
public class AuthItemRegistry {

    private static final AuthItemRegistry INSTANCE = new AuthItemRegistry();

    private final Map<String, Class<?>> items = new HashMap<String, Class<?>>();

    public static AuthItemRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void register(String type, Class<?> itemClass) {
        items.put(type, itemClass);
    }

    /** The registered type names. */
    public synchronized java.util.List<String> getTypes() {
        return new java.util.ArrayList<String>(items.keySet());
    }

    /** The item registered for this type, or null when none is or it cannot be made. */
    public synchronized AuthItem findByType(String type) {
        Class<?> itemClass = items.get(type);
        if (itemClass == null || !AuthItem.class.isAssignableFrom(itemClass)) {
            return null;
        }
        try {
            return (AuthItem) itemClass.newInstance();
        } catch (Exception e) {
            return null;
        }
    }
}
