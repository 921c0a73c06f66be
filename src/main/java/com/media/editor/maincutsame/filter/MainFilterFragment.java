/*
 * Material store tab for filters: gives the base fragment type "4", the filter bean class and item
 * text, and opens a filter's detail page on tap.
 */
package com.media.editor.maincutsame.filter;

import com.media.editor.fragment.FragmentNavigator;
import com.media.editor.maincutsame.MaterialStoreFragment;

/**
 * The filters tab of the material store.
 */
public class MainFilterFragment extends MaterialStoreFragment<MainFilterBean> {
    @Override
    protected String getMaterialType() {
        return "4";
    }

    @Override
    protected Class<MainFilterBean> getBeanClass() {
        return MainFilterBean.class;
    }

    @Override
    protected String getTitle(MainFilterBean item) {
        return item.getTitle();
    }

    @Override
    protected String getThumb(MainFilterBean item) {
        return item.getThumb();
    }

    @Override
    protected void openItem(MainFilterBean item) {
        MainFilterListFragment page = new MainFilterListFragment();
        // The bean is set before showing, as the detail page reads it for its title and thumbnail.
        page.setBean(item);
        FragmentNavigator.showFragment(page, 0, 0, 0, 0);
    }
}
