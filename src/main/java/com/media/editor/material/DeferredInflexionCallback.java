/*
 * Deferred callback typed on Void that holds an InflexionContentLinear; its run method takes no
 * action when invoked.
 */
package com.media.editor.material;

import com.qihoo.qmev3.deferred.DeferredCallback;

class DeferredInflexionCallback extends DeferredCallback<Void> {
    final InflexionContentLinear content;

    DeferredInflexionCallback(InflexionContentLinear content) {
        this.content = content;
    }

    @Override
    public void run(Void input) {

    }
}
