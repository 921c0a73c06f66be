/*
 * Runs on the main thread after WaterMarkCreditProfileCallback has stored a new cost and total. It
 * refreshes the watermark entry with the cost, then tells the page's profile listener.
 */
package com.media.editor.homepage.credit;

class ProfileUpdateRunnable implements Runnable {
    final WaterMarkCreditProfileCallback owner;

    ProfileUpdateRunnable(WaterMarkCreditProfileCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.helper.waterMarkLayout != null) {
            // waterMarkView exists only when the helper was built with a layout.
            if (owner.helper.waterMarkView != null) {
                owner.helper.waterMarkView.setCredit(owner.helper.waterMarkConsume);
                owner.helper.waterMarkView.refresh();
            }
        }
        if (owner.helper.profileListener != null) {
            owner.helper.profileListener.creditProfileSuc(owner.helper.waterMarkConsume, owner.helper.totalScore);
        }
    }
}
