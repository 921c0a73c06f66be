package com.media.editor.view;

/**
 * Keys of the overlay layers kept in ViewPairCache.
 */
public final class OverlayView {
    /** Key of the layer the sticker text pops embed their views in. */
    public static final String POP_LAYER_KEY = "overlay_pop_layer";

    private OverlayView() {
    }
}
