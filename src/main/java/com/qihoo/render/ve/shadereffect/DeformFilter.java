/*
 * Deform effect as a GlobalTimeFilter that only supplies its fragment shader resource; uniforms
 * are handled by the base class.
 */
package com.qihoo.render.ve.shadereffect;

import android.content.Context;

import com.qihoo.recorder.R;

public class DeformFilter extends GlobalTimeFilter {

    public DeformFilter(Context context) {
        super(context);
    }

    @Override
    protected int getFragmentShaderRes() {
        return R.raw.visualeffect_deform_frag;
    }
}
