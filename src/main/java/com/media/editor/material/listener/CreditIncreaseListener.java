package com.media.editor.material.listener;

/**
 * The same credit increase result under the name the template dialog uses.
 */
public interface CreditIncreaseListener extends com.media.editor.material.callback.CreditIncreaseCallbackApi {
}
