/*
 * Edge glow effect: a GlobalTimeFilter whose sole override picks the raw fragment shader resource
 * used to build its program.
 */
package com.qihoo.render.ve.shadereffect;

import android.content.Context;

import com.qihoo.recorder.R;

public class EdgeGlowFilter extends GlobalTimeFilter{
    public EdgeGlowFilter(Context context) {
        super(context);
    }

    @Override
    protected int getFragmentShaderRes() {
        return R.raw.visualeffect_edge_glow_frag;
    }
}
