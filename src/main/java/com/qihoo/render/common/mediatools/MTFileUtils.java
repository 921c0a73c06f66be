package com.qihoo.render.common.mediatools;

import java.io.File;

/**
 * File helpers of the media tools.
 */
public final class MTFileUtils {

    private MTFileUtils() {
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }
}
