/*
 * Vertical mirror effect built on GlobalTimeFilter, overriding only which raw fragment shader
 * resource it loads.
 */
package com.qihoo.render.ve.shadereffect;

import android.content.Context;

import com.qihoo.recorder.R;

public class MirrorUdFilter extends GlobalTimeFilter{

    public MirrorUdFilter(Context context) {
        super(context);
    }

    @Override
    protected int getFragmentShaderRes() {
        return R.raw.visualeffect_mirror_ud;
    }
}
