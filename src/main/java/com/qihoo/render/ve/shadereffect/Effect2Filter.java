/*
 * A GlobalTimeFilter that only names its fragment shader resource; time and resolution uniforms
 * are set by the base class.
 */
package com.qihoo.render.ve.shadereffect;

import android.content.Context;

import com.qihoo.recorder.R;

public class Effect2Filter extends GlobalTimeFilter{

    public Effect2Filter(Context context) {
        super(context);
    }

    @Override
    protected int getFragmentShaderRes() {
        return R.raw.visualeffect2_frag;
    }
}
