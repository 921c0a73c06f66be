/*
 * Turns a tap on a row of the country list into a CountrySelectCallback call, passing the Country
 * that the owning CountrySelectView's adapter holds at that row.
 */
package com.qihoo360.accounts.ui.view;

import android.view.View;
import android.widget.AdapterView;

import com.qihoo360.accounts.ui.base.contract.ICountrySelectView;

class CountrySelectItemClickListener implements AdapterView.OnItemClickListener{
    final CountrySelectView countrySelectView;
    final ICountrySelectView.CountrySelectCallback listener;

    CountrySelectItemClickListener(CountrySelectView countrySelectView ,ICountrySelectView.CountrySelectCallback listener){
        this.countrySelectView = countrySelectView;
        this.listener = listener;
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // With no callback the tap is ignored. The row position is used directly as the adapter
        // index, so tapping the third row passes getCountry(2).
        if (null != listener) {
            listener.onCountrySelected(countrySelectView.adapter.getCountry(position));
        }
    }
}
