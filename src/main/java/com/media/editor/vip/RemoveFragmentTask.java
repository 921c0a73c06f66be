/*
 * Deferred removal of the activation fragment, posted by ActivationClickListener after it hides
 * the keyboard.
 */
package com.media.editor.vip;

import com.media.editor.fragment.BaseFragment;

class RemoveFragmentTask implements Runnable{

    final ActivationClickListener listener;

    RemoveFragmentTask(ActivationClickListener listener) {
        this.listener = listener;
    }
    @Override
    public void run() {
        BaseFragment.removeFragment(listener.fragment);
    }
}
