package com.qihoo.render.filter;

import android.content.Context;

/**
 * Draws a 2D texture as it is: the plain {@link ShaderFilter}.
 */
public class ImageFilter extends ShaderFilter {

    public ImageFilter(Context context) {
        super(context);
    }
}
