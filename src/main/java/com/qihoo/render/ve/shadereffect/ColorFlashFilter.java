/*
 * A GlobalTimeFilter whose only override returns its raw fragment shader resource, so time and
 * resolution uniforms come from the base class.
 */
package com.qihoo.render.ve.shadereffect;

import android.content.Context;

import com.qihoo.recorder.R;

/**
 * 色彩闪烁
 */
public class ColorFlashFilter extends GlobalTimeFilter {

    public ColorFlashFilter(Context context) {
        super(context);
    }

    @Override
    protected int getFragmentShaderRes() {
        return R.raw.fragment_shader_color_flash;
    }
}
