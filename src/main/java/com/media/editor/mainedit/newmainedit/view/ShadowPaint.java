/*
 * Paint for ShadowLayout with dithering and bitmap filtering on, holding its owning layout.
 */
package com.media.editor.mainedit.newmainedit.view;

import android.graphics.Paint;

class ShadowPaint extends Paint {
    final ShadowLayout owner;

    ShadowPaint(ShadowLayout owner, int flags) {
        super(flags);
        this.owner = owner;
        setDither(true);
        setFilterBitmap(true);
    }
}
