package com.media.editor.mainedit;

/**
 * The VIP status answer for entry "13" (message 0): see VipStatusCallback.
 */
class NonVipStatusCallback extends VipStatusCallback {

    NonVipStatusCallback(Fragment_MainEdit fragment) {
        super(fragment, 0);
    }
}
