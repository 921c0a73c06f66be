package com.ak.torch.core.key;

/**
 * Builds the key that names one shown network ad in Torch's reports.
 */
public final class KeyGenerator {
    private KeyGenerator() {
    }

    public static String generate(String base, String salt, int actionType) {
        return base + "_" + Integer.toHexString(String.valueOf(salt).hashCode()) + "_" + actionType;
    }
}
