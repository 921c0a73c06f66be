/*
 * Deferred callback that, when run, resolves the Deferred singleton with null. It keeps a
 * reference to the cover select fragment but does not read it in run.
 */
package com.media.editor.fragment;

import com.qihoo.qmev3.deferred.DeferredCallback;
import com.qihoo.qmev3.deferred.Deferred;

class CoverDeferredCallback extends DeferredCallback<Void> {

    final FragmentCoverSelect fragment;

    CoverDeferredCallback(FragmentCoverSelect fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run(Void result) {
        Deferred deferred = Deferred.getInstance();
        deferred.resolve(null);
    }

}
