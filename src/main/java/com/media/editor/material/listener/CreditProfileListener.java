package com.media.editor.material.listener;

/**
 * The same credit profile result under the name the template dialog uses.
 */
public interface CreditProfileListener extends com.media.editor.material.listener.CreditProfileCallbackApi {
}
