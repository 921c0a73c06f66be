package com.qihoo360.accounts.ui.b;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Which login ways the account pages offer, set by the app before it opens them: vn() takes a
 * way out of the built-in list, vm() offers a registered third-party way; reset() starts over.
 */
public class a_2 {

    private static final a_2 INSTANCE = new a_2();

    private final Set<String> removedWays = new LinkedHashSet<String>();
    private final Set<String> authWays = new LinkedHashSet<String>();

    public static a_2 bxo() {
        return INSTANCE;
    }

    public synchronized void reset() {
        removedWays.clear();
        authWays.clear();
    }

    public synchronized void vn(String way) {
        removedWays.add(way);
    }

    public synchronized void vm(String way) {
        authWays.add(way);
    }
}
