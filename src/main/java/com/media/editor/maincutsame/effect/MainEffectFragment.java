/*
 * Material store tab for effects: gives the base fragment its type string, bean class and item
 * text, and opens an effect's detail page on tap.
 */
package com.media.editor.maincutsame.effect;

import com.media.editor.fragment.FragmentNavigator;
import com.media.editor.maincutsame.MaterialStoreFragment;

/**
 * The effects tab of the material store.
 */
public class MainEffectFragment extends MaterialStoreFragment<MainEffectBean> {
    @Override
    protected String getMaterialType() {
        // The filter and music tabs return "4" and "29" here.
        return "19";
    }

    @Override
    protected Class<MainEffectBean> getBeanClass() {
        return MainEffectBean.class;
    }

    @Override
    protected String getTitle(MainEffectBean item) {
        return item.getTitle();
    }

    @Override
    protected String getThumb(MainEffectBean item) {
        return item.getThumb();
    }

    @Override
    protected void openItem(MainEffectBean item) {
        MainEffectListFragment page = new MainEffectListFragment();
        // The bean is set before showing, as the detail page reads it for its title and thumbnail.
        page.setBean(item);
        FragmentNavigator.showFragment(page, 0, 0, 0, 0);
    }
}
