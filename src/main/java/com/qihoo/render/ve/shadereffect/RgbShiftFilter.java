/*
 * RGB shift effect as a GlobalTimeFilter that only supplies its raw fragment shader resource to
 * the base class.
 */
package com.qihoo.render.ve.shadereffect;

import android.content.Context;

import com.qihoo.recorder.R;

public class RgbShiftFilter extends GlobalTimeFilter {

    public RgbShiftFilter(Context context) {
        super(context);
    }

    @Override
    protected int getFragmentShaderRes() {
        return R.raw.visualeffect_shift_frag;
    }
}
