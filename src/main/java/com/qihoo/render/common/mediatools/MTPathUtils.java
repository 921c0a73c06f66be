package com.qihoo.render.common.mediatools;

import java.io.File;

/**
 * Path helpers of the media tools.
 */
public final class MTPathUtils {

    private MTPathUtils() {
    }

    public static String joinPath(String dir, String name) {
        return new File(dir, name).getPath();
    }
}
