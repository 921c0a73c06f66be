/*
 * Forwards raw-resource copies unchanged to ResourceExtractor.copyRawResource, so filters can call
 * it under this name.
 */
package com.qihoo.render.common;

import android.content.Context;

/**
 * The filters' name for {@link ResourceExtractor}.
 */
public final class ResourceUtils {

    private ResourceUtils() {
    }

    public static void copyRawResource(Context context, int resId, String dir, String name, boolean overwrite) {
        ResourceExtractor.copyRawResource(context, resId, dir, name, overwrite);
    }
}
