/*
 * Fragment screen for picking a country, with CountrySelectPresenter attached through the
 * annotation. onCreateView inflates or reuses the root and calls initView, which links a ListView
 * to a Sidebar index and an empty CountryAdapter. The presenter fills them through setCountries
 * and setSidebarSections and redraws them with the two refresh methods. Selection is reported
 * through setOnCountrySelectListener, which needs onCreateView to have run first because it uses
 * the list created there.
 */
package com.qihoo360.accounts.ui.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo360.accounts.ui.CountryAdapter;
import com.qihoo360.accounts.ui.R;
import com.qihoo360.accounts.ui.base.ViewPresenter;
import com.qihoo360.accounts.ui.base.contract.ICountrySelectView;
import com.qihoo360.accounts.ui.base.model.Country;
import com.qihoo360.accounts.ui.base.presenter.CountrySelectPresenter;
import com.qihoo360.accounts.ui.base.BaseViewFragment;
import com.qihoo360.accounts.ui.widget.Sidebar;
import com.qihoo360.accounts.ui.widget.TitleBar;

import java.util.List;

@ViewPresenter(CountrySelectPresenter.class)
public class CountrySelectView extends BaseViewFragment implements ICountrySelectView {

    private ListView         countryList;
    private View             rootView;
    /**
     * Package-visible so CountrySelectItemClickListener can look up the tapped Country.
     */
    CountryAdapter           adapter;
    private Sidebar          sidebar;


    private void initView(Bundle pageArgs) {
        TitleBar titleBar = new TitleBar(this, rootView, pageArgs);
        titleBar.setTitle(R.string.qihoo_accounts_select_countrys_top_title);

        countryList = (ListView) rootView.findViewById(R.id.qihoo_accounts_select_country_list);
        sidebar = (Sidebar) rootView.findViewById(R.id.side_bar);
        // The sidebar scrolls this list and shows the touched letter in the touch_char header. Its
        // sections stay null until the presenter supplies them.
        sidebar.setListView(countryList);

        TextView touchCharView = (TextView) rootView.findViewById(R.id.touch_char);
        sidebar.setHeader(touchCharView);
        sidebar.setSections(null);

        // The adapter starts with null data, and setCountries fills it later.
        adapter = new CountryAdapter(this.mActivity, null);
        countryList.setAdapter(adapter);

    }

    @Override
    public void refreshSidebar() {
        // These null checks let the presenter call before initView without a crash. The call is
        // simply dropped in that case.
        if (null != sidebar) {
            sidebar.notifyDataSetChanged();
        }
    }


    @Override
    public void refreshCountries() {
        if (null != adapter) adapter.notifyDataSetChanged();
    }

    @Override
    public void setSidebarSections(List<String> sections) {
        if (null != sidebar) {
            sidebar.setSections(sections);
        }
    }

    @Override
    public void setCountries(List<Country> countries) {
        if (null != adapter) adapter.setCountries(countries);
    }


    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is inflated only once. Later calls detach it from its old parent so it can be
        // attached again. initView runs on both paths, so the title, the sidebar setup and a new
        // empty adapter are rebuilt each time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.view_fragment_country_select, container, false);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (null != parent) {
                parent.removeView(rootView);
            }
        }
        initView(savedInstanceState);

        return rootView;
    }


    @Override
    public void setOnCountrySelectListener(final ICountrySelectView.CountrySelectCallback listener) {

        // countryList is not null-checked, so this must run after onCreateView.
        countryList.setOnItemClickListener(new CountrySelectItemClickListener(this, listener));
    }

}
