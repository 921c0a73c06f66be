/*
 * A GlobalTimeFilter whose only override names its fragment shader resource; time and resolution
 * uniforms are inherited.
 */
package com.qihoo.render.ve.shadereffect;

import android.content.Context;

import com.qihoo.recorder.R;

public class RotZoomFilter extends GlobalTimeFilter {


    public RotZoomFilter(Context context) {
        super(context);
    }

    @Override
    protected int getFragmentShaderRes() {
        return R.raw.visualeffect_rotzoom_frag;
    }
}
