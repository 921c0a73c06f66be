/*
 * A GlobalTimeFilter that differs from its siblings only in the raw fragment shader resource it
 * returns for the program.
 */
package com.qihoo.render.ve.shadereffect;

import android.content.Context;

import com.qihoo.recorder.R;

public class EdgeColorFilter extends GlobalTimeFilter {

    public EdgeColorFilter(Context context) {
        super(context);
    }

    @Override
    protected int getFragmentShaderRes() {
        return R.raw.visualeffect_edge_color;
    }
}
