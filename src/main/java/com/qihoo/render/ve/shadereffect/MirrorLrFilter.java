/*
 * A GlobalTimeFilter that overrides only the raw fragment shader resource used to build its
 * program.
 */
package com.qihoo.render.ve.shadereffect;

import android.content.Context;

import com.qihoo.recorder.R;

public class MirrorLrFilter extends GlobalTimeFilter{

    public MirrorLrFilter(Context context) {
        super(context);
    }

    @Override
    protected int getFragmentShaderRes() {
        return R.raw.visualeffect1_frag;
    }
}
