package com.ak.torch.base.util;

public final class KeyUtil {
    private KeyUtil() {
    }

    /**
     * The app key as the Torch server expects it: without surrounding blanks.
     */
    public static String parseAppKey(String appKey) {
        return appKey == null ? null : appKey.trim();
    }
}
