/*
 * Deferred callback that ends the wait state of the cover select fragment by calling endWait when
 * it runs.
 */
package com.media.editor.fragment;

import com.qihoo.qmev3.deferred.DeferredCallback;

class CoverEndWaitCallback extends DeferredCallback<Void> {

    final FragmentCoverSelect fragment;

    CoverEndWaitCallback(FragmentCoverSelect fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run(Void result) {
        fragment.endWait();
    }

}
