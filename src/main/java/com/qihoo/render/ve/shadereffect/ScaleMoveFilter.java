/*
 * A GlobalTimeFilter that only picks its raw fragment shader resource; drawing and uniform upload
 * come from the base class.
 */
package com.qihoo.render.ve.shadereffect;

import android.content.Context;

import com.qihoo.recorder.R;

public class ScaleMoveFilter extends GlobalTimeFilter{

    public ScaleMoveFilter(Context context) {
        super(context);
    }

    @Override
    protected int getFragmentShaderRes() {
        return R.raw.visualeffect_scale_move_frag;
    }
}
