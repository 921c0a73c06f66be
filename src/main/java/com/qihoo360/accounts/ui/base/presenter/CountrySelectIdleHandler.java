/*
 * Defers CountrySelectPresenter's country loading until the message queue this handler is
 * registered on goes idle.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.os.MessageQueue;

class CountrySelectIdleHandler implements MessageQueue.IdleHandler {
    final CountrySelectPresenter countrySelectPresenter;

    CountrySelectIdleHandler(CountrySelectPresenter caller) {
        countrySelectPresenter = caller;
    }

    @Override
    public boolean queueIdle() {
        countrySelectPresenter.loadCountries();
        countrySelectPresenter.requestCountryList();
        // Returning false unregisters the handler, so it runs only once.
        return false;
    }
}
