/*
 * Task scheduled by loadWaveform that points the manager's loader at one element through
 * setElement.
 */
package com.qihoo.qme.biz;

import com.qihoo.qmeengine.core.element;
import com.qihoo.qmev3.deferred.DeferredCallback;

class LoadElementTask extends DeferredCallback {
    final AudioWaveManager manager;
    final element element;
    LoadElementTask(AudioWaveManager manager, element element) {
        this.manager = manager;
        this.element = element;
    }
    public void loadElement(byte[] data) {
        manager.setElement(element);
    }
    @Override
    public void run(Object param) {
        // The cast accepts null and the array is never read; only the stored element matters.
        loadElement((byte[])param);
    }
}
