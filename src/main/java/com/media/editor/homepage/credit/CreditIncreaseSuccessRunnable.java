/*
 * Handles a successful credit exchange on the main thread. It notifies the listener first (the
 * default exchangeSuc calls success()), then shows the returned score in a CreditToast.
 */
package com.media.editor.homepage.credit;

import com.media.editor.MediaApplication;

class CreditIncreaseSuccessRunnable implements Runnable {
        final CreditIncreaseCallback2 owner;
        final int score;

        CreditIncreaseSuccessRunnable(CreditIncreaseCallback2 owner, int score) {
            this.owner = owner;
            this.score = score;
        }

        @Override
        public void run() {
            if (owner.exchangeListener != null) {
                owner.exchangeListener.exchangeSuc(owner.showLoading, owner.showMessage);
            }

            // The score is shown as text, for example 20 becomes "20".
            String score = "" + this.score;
            com.media.editor.homepage.helper.CreditToast.show(MediaApplication.getContext(), "", score, 0);
        }
    }
