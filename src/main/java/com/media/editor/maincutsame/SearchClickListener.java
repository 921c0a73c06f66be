/*
 * Click listener on the template search box that opens the search page through the fragment
 * navigator.
 */
package com.media.editor.maincutsame;

import android.view.View;

import com.media.editor.fragment.FragmentNavigator;
import com.media.editor.maincutsame.search.TemplateSearchFragment;

/**
 * The template search box: opens the template search page.
 */
class SearchClickListener implements View.OnClickListener {
    final Fragment_MainTemplate fragment;

    SearchClickListener(Fragment_MainTemplate fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Every tap builds a new TemplateSearchFragment, so each visit starts from a fresh page
        // instance.
        FragmentNavigator.showFragment(new TemplateSearchFragment(), 0, 0, 0, 0);
    }
}
