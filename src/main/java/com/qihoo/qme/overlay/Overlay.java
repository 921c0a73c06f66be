package com.qihoo.qme.overlay;

/**
 * What a timeline item draws over the preview; items that draw nothing return none.
 */
public interface Overlay {
}
