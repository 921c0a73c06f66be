package com.media.editor.material.listener;

/**
 * Listener a material list can be given for picks; the lists keep it but report nothing through it yet.
 */
public interface MaterialPickListener {
}
