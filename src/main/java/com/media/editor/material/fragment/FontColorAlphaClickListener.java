/*
 * Click handler that only records an analytics event with the fragment's current font alpha as a
 * string. It changes no colour, alpha or sticker state.
 */
package com.media.editor.material.fragment;

import android.view.View;

import com.media.editor.helper.EventTracker;

import java.util.HashMap;

class FontColorAlphaClickListener implements android.view.View.OnClickListener {
    final FragmentFontColor fragment;
    FontColorAlphaClickListener(FragmentFontColor fragmentFontColor) {
        fragment = fragmentFontColor;
    }
    @Override
    public void onClick(View view) {
        HashMap<String, String> map1 = new HashMap();
        map1.put("qhme_subtitle_alpha_value", fragment.alpha + "");
        EventTracker.onEvent(fragment.getContext(), "qhme_subtitle_color", map1);
    }
}
