/*
 * Lets the user pick a country or region from a grouped list. onCreate creates the key and country
 * lists and registers CountrySelectIdleHandler on the current thread's queue. onResume hands those
 * same list objects to the view, so later parses that refill them in place appear after
 * refreshSidebar and refreshCountries. The data comes either from a cached string or bundled file
 * chosen by the language resource, or from the CommonAccount.getSortStateList request, whose
 * successful parse also caches the string. Picking a real country returns it as the "data" extra
 * with RESULT_OK.
 */
package com.qihoo360.accounts.ui.base.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import com.qihoo360.accounts.api.CoreConstant;
import com.qihoo360.accounts.api.auth.config.ApiConfig;
import com.qihoo360.accounts.api.auth.model.response.ApiResponse;
import com.qihoo360.accounts.ui.base.R;
import com.qihoo360.accounts.ui.base.model.Country;
import com.qihoo360.accounts.ui.base.model.CountryGroup;
import com.qihoo360.accounts.ui.base.res.ResourceUtils;
import com.qihoo360.accounts.ui.base.util.CountryUtils;
import com.qihoo360.accounts.ui.base.util.DialogUtils;
import com.qihoo360.accounts.ui.base.util.FileUtils;
import com.qihoo360.accounts.ui.base.util.LoadingManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 国家地区选择界面
 */
public class CountrySelectPresenter extends
        BasePresenter<com.qihoo360.accounts.ui.base.contract.ICountrySelectView> implements
        com.qihoo360.accounts.api.auth.callback.AccountApiCallback {

    @SuppressWarnings("unused")
    private static final String TAG = "CountrySelectPresenter";

    public static final int REQUEST_CODE_COUNTRY = 17;

    /**
     * parseCountries clears and refills these lists rather than replacing them, because the view
     * holds the same objects.
     */
    private List<String> countryKeys;
    private List<Country> countries;

    private com.qihoo360.accounts.ui.base.widget.LoadingDialog loadingDialog;

    /**
     * Null entries and group headers are ignored, so only real countries are returned to the
     * caller.
     */
    final void selectCountry(Country country) {
        if (country == null) {
            return;
        }
        if (country.isGroup()) {
            return;
        }
        if (activity != null && view != null) {
            Intent data = new Intent();
            data.putExtra("data", country);
            activity.backForResult(Activity.RESULT_OK, data);
        }
    }

    final void loadCountries() {
        try {
            // Cached JSON comes first. Without it, the bundled file depends on the language
            // string: exactly "zh-rCN" gives countryinfo_cn, any other value containing "zh" gives
            // countryinfo_tw, and anything else gives countryinfo_us.
            String data = CountryUtils.getCachedCountries(activity);
            if (TextUtils.isEmpty(data)) {
                String language = ResourceUtils.getString(activity,
                        R.string.language);
                if (language.equals("zh-rCN")) {
                    data = FileUtils.readFile(activity, "countryinfo_cn");
                } else if (language.contains("zh")) {
                    data = FileUtils.readFile(activity, "countryinfo_tw");
                } else {
                    data = FileUtils.readFile(activity, "countryinfo_us");
                }
            }

            parseCountries(data);
        } catch (JSONException e) {
        }
    }

    /**
     * Each array element is one group. countries becomes a flat list in which each group is
     * preceded by a header Country built from its key, so groups A[x,y] and B[z] become [A, x, y,
     * B, z].
     */
    private void parseCountries(String json) throws JSONException {
        JSONArray array = new JSONArray(json);

        List<CountryGroup> list = new ArrayList<CountryGroup>();

        countryKeys.clear();

        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            CountryGroup group = new CountryGroup();
            group.parse(object);
            countryKeys.add(group.getKey());
            list.add(group);
        }

        // The first group's key is left out of the sidebar sections, while its header and
        // countries stay in the list.
        countryKeys.remove(0);

        countries.clear();
        for (CountryGroup group : list) {
            countries.add(new Country(group.getKey()));
            countries.addAll(group.getCountries());
        }

        view.refreshSidebar();
        view.refreshCountries();
    }

    @Override
    public void onRequestError(int errorType, int errorCode, String errorMessage, ApiResponse response) {
        com.qihoo360.accounts.ui.base.util.DialogUtils.dismissDialog(activity, loadingDialog);
        com.qihoo360.accounts.ui.base.util.ToastManager.getInstance().showToast(activity,
                com.qihoo360.accounts.ui.base.util.ErrorMessages.getErrorMessage(activity, errorType,
                        errorCode, errorMessage));
    }

    @Override
    public void onRequestSuccess(ApiResponse response) {
        // The dialog is dismissed first. saveCountries runs only after parsing succeeds, so a
        // failed parse is not cached.
        com.qihoo360.accounts.ui.base.util.DialogUtils.dismissDialog(activity, loadingDialog);
        String data = response.getString();
        try {
            parseCountries(data);
            CountryUtils.saveCountries(activity, data);
        } catch (Exception e) {
        }
    }

    public void requestCountryList() {
        // The loading dialog appears only while nothing is loaded yet. The request is sent either
        // way, with the language resource, and reads the response's "data" key as a string.
        if (countries == null || countries.size() <= 0) {
            loadingDialog = LoadingManager.getInstance().showLoading((Activity) activity,
                    8, (com.qihoo360.accounts.ui.base.widget.LoadingDialog.DialogCallback) null);
            loadingDialog.show();
        }
        com.qihoo360.accounts.api.auth.ApiRequest request = new com.qihoo360.accounts.api.auth.ApiRequest(
                activity, ApiConfig.getDefault(), this);
        Map<String, String> map = new HashMap<String, String>();
        map.put("language", ResourceUtils.getString(activity,
                R.string.language));
        request.requestForKey("CommonAccount.getSortStateList", map, null, null,
                CoreConstant.ResponseDataType.RESPONSE_STRING, "data");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        countryKeys = new ArrayList<String>();
        countries = new ArrayList<Country>();

        // CountrySelectIdleHandler runs once the current thread's message queue goes idle.
        Looper.myQueue().addIdleHandler(new CountrySelectIdleHandler(this));
    }

    @Override
    public void onDestroy() {
        DialogUtils.dismissDialog(activity, loadingDialog);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The view is bound again to the shared lists and to a fresh selection listener on every
        // resume.
        view.setSidebarSections(countryKeys);
        view.setCountries(countries);
        view.setOnCountrySelectListener(new CountrySelectCallbackListener(this));
    }

}
