/*
 * Task scheduled by loadElement on the QME_TASK schedule that switches the manager's loader to a
 * new element through setElement; its param is ignored.
 */
package com.qihoo.qme.biz;

import com.qihoo.qmeengine.core.element;
import com.qihoo.qmev3.deferred.DeferredCallback;

class SetElementTask extends DeferredCallback<Object> {
    final AudioWaveManager manager;
    final element element;

    SetElementTask(AudioWaveManager manager, element element) {
        this.manager = manager;
        this.element = element;
    }

    @Override
    public void run(Object param) {
        manager.setElement(element);
    }
}
