package com.media.editor.material;

/**
 * The editor's material panel.
 */
public class MaterialPanel {
}
