/*
 * Feeds a list view with countries interleaved with group header rows, and gives it a section
 * index for fast scrolling. Rows come straight from the held list: getItemViewType picks header
 * (0) or country (1) from Country.isGroup, and getView inflates or recycles the matching layout
 * through a view holder. getSections walks the list once to build the section labels and two
 * position/section maps, which getPositionForSection and getSectionForPosition then read, so
 * getSections must run before either lookup.
 */
package com.qihoo360.accounts.ui;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.qihoo360.accounts.ui.base.res.ResourceUtils;
import com.qihoo360.accounts.ui.base.model.Country;

import java.util.ArrayList;
import java.util.List;

public class CountryAdapter extends BaseAdapter implements SectionIndexer {

    /**
     * Shared by every method; while null the adapter reports zero rows and getCountry returns
     * null.
     */
    private List<Country> countries;
    private Context mContext;
    /**
     * Both maps are rebuilt on each getSections call; SparseIntArray.get yields 0 for a missing
     * key, so an unknown section or position resolves to 0.
     */
    private SparseIntArray positionToSection;
    private SparseIntArray sectionToPosition;

    public CountryAdapter(Context context, List<Country> countries) {
        mContext = context;
        this.countries = countries;
    }

    /**
     * Takes the list only when none is held yet; a list from the constructor or an earlier call is
     * kept and cs is ignored.
     */
    public void setCountries(List<Country> cs) {
        if (countries == null)
            countries = cs;
    }

    @Override
    public int getCount() {
        return countries == null ? 0 : countries.size();
    }

    @Override
    public Object getItem(int position) {
        return getCountry(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two types let the list recycle headers and country rows separately, so a convertView
        // handed to getGroupView or getCountryView carries the holder type that method casts its
        // tag to.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (countries == null) {
            return 0;
        }
        return countries.get(position).isGroup() ? 0  :1;
    }



    @Override
    public int getPositionForSection(int section) {
        return sectionToPosition.get(section);
    }

    @Override
    public int getSectionForPosition(int position) {
        return positionToSection.get(position);
    }

    @Override
    public Object[] getSections() {
        sectionToPosition = new SparseIntArray();
        positionToSection = new SparseIntArray();
        int count = getCount();
        List<String> list = new ArrayList<String>();
        // section 0 is the "common" entry and always starts at position 0
        list.add(ResourceUtils.getString(mContext, R.string.qihoo_accounts_select_country_common));
        sectionToPosition.put(0, 0);
        positionToSection.put(0, 0);
        // Starts at 1 because position 0 is already placed; a new section opens whenever a row's
        // group name differs from the last label. Example: group names "A" at positions 1–3 and
        // "B" at 4 give labels [common, A, B], sectionToPosition {0:0, 1:1, 2:4} and
        // positionToSection {0:0, 1:1, 2:1, 3:1, 4:2}.
        for (int i = 1; i < count; i++) {
            String letter = getCountry(i).getGroupName();
            int section = list.size() - 1;
            if (list.get(section) != null && !list.get(section).equals(letter)) {
                list.add(letter);
                section = section + 1;
                sectionToPosition.put(section, i);
            }
            positionToSection.put(i, section);
        }
        return list.toArray(new String[list.size()]);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (countries == null) {
            return null;
        }
        if ( getItemViewType(position) == 0) {
            return getGroupView(position,convertView,parent);
        }

        return getCountryView(position,convertView,parent);
    }

    private View getGroupView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        if (convertView == null) {
            view =LayoutInflater.from(mContext).inflate(R.layout.qihoo_accounts_country_group_item_view, parent, false);
            holder = new ViewHolder();
            holder.textView = (TextView) view.findViewById(R.id.qihoo_accounts_country_group_name);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        Country country = countries.get(position);
        holder.textView.setText(country.getGroupName());
        return view;
    }

    private View getCountryView(int position, View convertView, ViewGroup parent) {
        View view;
        CountryViewHolder holder;
        if (convertView == null) {
            view =LayoutInflater.from(mContext).inflate(R.layout.qihoo_accounts_country_item_view, parent, false);
            holder = new CountryViewHolder();
            holder.nameView = (TextView) view.findViewById(R.id.qihoo_accounts_country_name);
            holder.codeView = (TextView) view.findViewById(R.id.qihoo_accounts_country_code);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (CountryViewHolder) view.getTag();
        }
        Country country = countries.get(position);
        // Name and code are trimmed before display.
        holder.nameView.setText(country.getCountryName().trim());
        holder.codeView.setText(country.getCountryCode().trim());
        return view;
    }

    public Country getCountry(int position){
        if(countries==null){
            return null;
        }
        return countries.get(position);
    }
}
