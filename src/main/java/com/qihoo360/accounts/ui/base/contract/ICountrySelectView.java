package com.qihoo360.accounts.ui.base.contract;

import com.qihoo360.accounts.ui.base.model.Country;

import java.util.List;

/**
 * The country list page as CountrySelectPresenter drives it.
 */
public interface ICountrySelectView {

    /** Told the country the user picked. */
    interface CountrySelectCallback {
        void onCountrySelected(Country country);
    }

    void refreshSidebar();

    void refreshCountries();

    void setSidebarSections(List<String> sections);

    void setCountries(List<Country> countries);

    void setOnCountrySelectListener(CountrySelectCallback listener);
}
