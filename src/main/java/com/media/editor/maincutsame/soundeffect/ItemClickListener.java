/*
 * Opens the list page of a tapped sound-effect pack. A null pack is ignored; otherwise each tap
 * builds a new MainSoundEffectListFragment holding the pack and hands it to FragmentNavigator.
 */
package com.media.editor.maincutsame.soundeffect;

import com.media.editor.fragment.FragmentNavigator;

/**
 * A tapped sound-effect pack opens its list page.
 */
class ItemClickListener implements SoundEffectAdapter.OnItemClickListener {
    final MainSoundEffectFragment fragment;

    ItemClickListener(MainSoundEffectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position, SoundEffectBean bean) {
        if (bean == null) {
            return;
        }
        MainSoundEffectListFragment listFragment = new MainSoundEffectListFragment();
        listFragment.setBean(bean);
        FragmentNavigator.showFragment(listFragment, 0, 0, 0, 0);
    }
}
