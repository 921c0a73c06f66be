/*
 * Holds one keyed group of countries parsed from JSON. parse takes an object with a "key" string
 * and a "datas" array, and turns each element's state, zone and pattern into a non-header Country
 * whose group name is that key.
 */
package com.qihoo360.accounts.ui.base.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CountryGroup {

    List<Country> countries;
    String key;

    public CountryGroup() {
        super();
        countries = new ArrayList<Country>();
    }

    public List<Country> getCountries() {
        return countries;
    }

    public void setCountries(List<Country> countries) {
        this.countries = countries;
    }

    public String getKey() {
        return key;
    }

    public void parse(JSONObject jObject) throws JSONException {
        // Clearing first makes a reparse replace the entries; if getString throws partway, the
        // list keeps the countries added so far.
        countries.clear();
        key = jObject.getString("key");
        JSONArray jArray = jObject.getJSONArray("datas");
        for (int index = 0; index < jArray.length(); index++) {
            JSONObject object = jArray.getJSONObject(index);
            Country country = new Country(object.getString("state"), object.getString("zone"), object.getString("pattern"), key);
            countries.add(country);
        }

    }

    public void setKey(String key) {
        this.key = key;
    }

}
