package com.media.editor.mainedit;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.media.editor.homepage.TemplateResInfo;
import com.media.editor.maincutsame.Fragment_MainTemplate;

import java.util.ArrayList;

/**
 * The template home's pages: one template grid a category, titled by the category.
 */
public class TemplatePagerAdapter extends FragmentStatePagerAdapter {
    private final ArrayList<TemplateResInfo> categories;

    public TemplatePagerAdapter(Context context, Fragment_MainTemplate host, FragmentManager fm, ArrayList<TemplateResInfo> categories) {
        super(fm);
        // A copy: the host refills its list before it sets the next adapter.
        this.categories = new ArrayList<>(categories);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return MainTemplateRVFragment.newInstance(String.valueOf(categories.get(position).id), position);
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return categories.get(position).title;
    }
}
