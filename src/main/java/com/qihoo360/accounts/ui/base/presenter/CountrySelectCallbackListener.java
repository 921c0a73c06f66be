/*
 * Forwards the country chosen in the country-selection view straight to
 * CountrySelectPresenter.selectCountry and adds no logic of its own.
 */
package com.qihoo360.accounts.ui.base.presenter;

import com.qihoo360.accounts.ui.base.model.Country;
import com.qihoo360.accounts.ui.base.contract.ICountrySelectView;

class CountrySelectCallbackListener implements ICountrySelectView.CountrySelectCallback {
    final CountrySelectPresenter countrySelectPresenter;

    CountrySelectCallbackListener(CountrySelectPresenter caller) {
        countrySelectPresenter = caller;
    }

    @Override
    public void onCountrySelected(Country selectCountry) {
        // The Country is passed on as received, with no null check here.
        countrySelectPresenter.selectCountry(selectCountry);
    }
}
