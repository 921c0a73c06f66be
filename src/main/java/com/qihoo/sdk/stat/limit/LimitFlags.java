package com.qihoo.sdk.stat.limit;

/** Which header items may be sent: one bit an item. */
public class LimitFlags {

    private final long bits;

    public LimitFlags(long bits) {
        this.bits = bits;
    }

    public boolean isEnabled(int item) {
        return ((bits >> item) & 1L) != 0;
    }
}
