/*
 * A GlobalTimeFilter that only returns its own fragment shader resource; everything else is
 * inherited from the base class.
 */
package com.qihoo.render.ve.shadereffect;

import android.content.Context;

import com.qihoo.recorder.R;

public class KaleidoscopeFilter extends GlobalTimeFilter {

    public KaleidoscopeFilter(Context context) {
        super(context);
    }

    @Override
    protected int getFragmentShaderRes() {
        return R.raw.visualeffect_kaleidoscope;
    }
}
