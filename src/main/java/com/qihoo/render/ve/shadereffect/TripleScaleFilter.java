/*
 * A GlobalTimeFilter that only picks its fragment shader resource; time and resolution uniforms
 * come from the base class.
 */
package com.qihoo.render.ve.shadereffect;

import android.content.Context;

import com.qihoo.recorder.R;

public class TripleScaleFilter extends GlobalTimeFilter {

    public TripleScaleFilter(Context context) {
        super(context);
    }

    @Override
    protected int getFragmentShaderRes() {
        return R.raw.visualeffect_scale_frag;
    }
}
