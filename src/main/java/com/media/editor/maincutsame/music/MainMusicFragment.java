/*
 * Material store tab for music: gives the base fragment type "29", the collection bean class and
 * item text, and opens a collection's detail page on tap.
 */
package com.media.editor.maincutsame.music;

import com.media.editor.fragment.FragmentNavigator;
import com.media.editor.maincutsame.MaterialStoreFragment;

/**
 * The music tab of the material store.
 */
public class MainMusicFragment extends MaterialStoreFragment<MusicStoreBean> {
    @Override
    protected String getMaterialType() {
        return "29";
    }

    @Override
    protected Class<MusicStoreBean> getBeanClass() {
        return MusicStoreBean.class;
    }

    @Override
    protected String getTitle(MusicStoreBean item) {
        return item.getTitle();
    }

    @Override
    protected String getThumb(MusicStoreBean item) {
        return item.getThumb();
    }

    @Override
    protected void openItem(MusicStoreBean item) {
        MainMusicListFragment page = new MainMusicListFragment();
        // The bean is set before showing, as the detail page reads its title, thumbnail and
        // tracks.
        page.setBean(item);
        FragmentNavigator.showFragment(page, 0, 0, 0, 0);
    }
}
