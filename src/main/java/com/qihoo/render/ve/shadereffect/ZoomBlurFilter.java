/*
 * Zoom blur effect: a GlobalTimeFilter overriding only the raw fragment shader resource it loads.
 */
package com.qihoo.render.ve.shadereffect;

import android.content.Context;

import com.qihoo.recorder.R;

public class ZoomBlurFilter extends GlobalTimeFilter {


    public ZoomBlurFilter(Context context) {
        super(context);
    }

    @Override
    protected int getFragmentShaderRes() {
        return R.raw.visualeffect_zoom_blur_frag;
    }
}
