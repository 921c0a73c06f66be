/*
 * A GlobalTimeFilter that only returns its fragment shader resource; drawing and uniforms come
 * from the base class.
 */
package com.qihoo.render.ve.shadereffect;

import android.content.Context;

import com.qihoo.recorder.R;

public class PattenFilter extends GlobalTimeFilter{

    public PattenFilter(Context context) {
        super(context);
    }

    @Override
    protected int getFragmentShaderRes() {
        return R.raw.visualeffect_patten;
    }
}
