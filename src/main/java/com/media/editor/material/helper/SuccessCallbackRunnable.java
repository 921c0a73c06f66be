/*
 * Passes a captured list to AnimHelper's callback onSuccess when run. The callback is null-checked
 * at run time, not when the runnable is built.
 */
package com.media.editor.material.helper;

import java.util.List;

class SuccessCallbackRunnable implements Runnable {
    final List items;
    final AnimHelper owner;

    SuccessCallbackRunnable(AnimHelper outer, List items) {
        owner = outer;
        this.items = items;
    }

    @Override
    public void run() {
        if (owner.callback != null) {
            owner.callback.onSuccess(items);
        }
    }
}
