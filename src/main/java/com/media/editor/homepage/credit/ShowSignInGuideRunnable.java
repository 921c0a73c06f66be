/*
 * Wraps the given callback owner's showSignInGuide(position) in a Runnable so it can be posted and
 * run later.
 */
package com.media.editor.homepage.credit;

class ShowSignInGuideRunnable implements Runnable {

    final CreditProfileCallback callback;
    final int position;

    ShowSignInGuideRunnable(CreditProfileCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void run() {
        callback.owner.showSignInGuide(position);
    }
}
