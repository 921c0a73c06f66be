/*
 * A GlobalTimeFilter that only names its fragment shader resource; time and resolution uniforms
 * are set by the base class.
 */
package com.qihoo.render.ve.shadereffect;

import android.content.Context;

import com.qihoo.recorder.R;

public class MovePattenFilter extends GlobalTimeFilter{

    public MovePattenFilter(Context context) {
        super(context);
    }

    @Override
    protected int getFragmentShaderRes() {
        return R.raw.visualeffect_move_patten;
    }
}
