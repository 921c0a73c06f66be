package com.qihoo.render.filter;

import android.content.Context;

/**
 * Draws the camera's external (OES) texture: the camera views' name for
 * {@link ExternalTextureFilter}.
 */
public class OesFilter extends ExternalTextureFilter {

    public OesFilter(Context context) {
        super(context);
    }
}
