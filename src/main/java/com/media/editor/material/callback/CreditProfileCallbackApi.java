package com.media.editor.material.callback;

/**
 * The same credit profile result under the name the credit callbacks use.
 */
public interface CreditProfileCallbackApi extends com.media.editor.material.listener.CreditProfileCallbackApi {
}
