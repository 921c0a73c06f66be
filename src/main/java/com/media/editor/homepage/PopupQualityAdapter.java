package com.media.editor.homepage;

import android.content.Context;

/**
 * The quality rows of the screen recorder's quality popup (without size estimates).
 */
public class PopupQualityAdapter extends QualityAdapter {
    public PopupQualityAdapter(Context context) {
        super(context);
    }
}
