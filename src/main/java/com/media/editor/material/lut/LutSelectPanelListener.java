package com.media.editor.material.lut;

/**
 * Callbacks of the LUT dialog panel: a LUT was chosen, the panel closed or was destroyed.
 */
public interface LutSelectPanelListener {
    void onLutSelected(String lutTitle, String typeTitle);

    void onPanelClose();

    void onPanelDestroy();
}
