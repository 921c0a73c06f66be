/*
 * LutFilter that swaps in a different fragment shader, keeping the LUT upload and uniforms
 * unchanged.
 */
package com.qihoo.render.filter;

import android.content.Context;

import com.qihoo.recorder.R;

public class LightLutFilter extends LutFilter {

    public LightLutFilter(Context context) {
        super(context);
    }

    @Override
    protected int getFragmentShaderRes() {
        return R.raw.fragment_shader_ps_light;
    }
}
