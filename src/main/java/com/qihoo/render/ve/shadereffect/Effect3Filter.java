/*
 * A GlobalTimeFilter that only names its fragment shader resource; drawing and uniform upload are
 * inherited unchanged.
 */
package com.qihoo.render.ve.shadereffect;

import android.content.Context;

import com.qihoo.recorder.R;

public class Effect3Filter extends GlobalTimeFilter{

    public Effect3Filter(Context context) {
        super(context);
    }

    @Override
    protected int getFragmentShaderRes() {
        return R.raw.visualeffect3_frag;
    }
}
