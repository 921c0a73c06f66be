/*
 * Negative effect: a GlobalTimeFilter whose sole override returns the raw fragment shader resource
 * for its program.
 */
package com.qihoo.render.ve.shadereffect;

import android.content.Context;

import com.qihoo.recorder.R;

public class NegativeFilter extends GlobalTimeFilter{

    public NegativeFilter(Context context) {
        super(context);
    }

    @Override
    protected int getFragmentShaderRes() {
        return R.raw.visualeffect_negtive;
    }
}
