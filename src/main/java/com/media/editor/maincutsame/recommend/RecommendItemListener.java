/*
 * Turns taps from the recommendation list into navigation. A "more" tap switches the host's tab
 * for that section type. A tap on a bean opens the matching list fragment with that bean through
 * FragmentNavigator. Both methods dispatch on the same five type constants and ignore any other
 * type.
 */
package com.media.editor.maincutsame.recommend;

import com.media.editor.fragment.FragmentNavigator;
import com.media.editor.maincutsame.effect.MainEffectBean;
import com.media.editor.maincutsame.effect.MainEffectListFragment;
import com.media.editor.maincutsame.filter.MainFilterBean;
import com.media.editor.maincutsame.filter.MainFilterListFragment;
import com.media.editor.maincutsame.music.MainMusicListFragment;
import com.media.editor.maincutsame.music.MusicStoreBean;
import com.media.editor.maincutsame.soundeffect.MainSoundEffectListFragment;
import com.media.editor.maincutsame.soundeffect.SoundEffectBean;
import com.media.editor.maincutsame.sticker.MainStickerListFragment;
import com.media.editor.maincutsame.sticker.StickerStoreBean;

class RecommendItemListener implements RecommendClickListener {
    final MainRecommendFragment fragment;

    RecommendItemListener(MainRecommendFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Maps section types to host tab indices: sticker 1, music 2, effect 3, filter 4, sound effect
     * 5. fragmentMaterial must already be set, since it is used without a null check.
     */
    @Override
    public void onMoreClick(int mType) {
        //透传给 fragmentmaterial
        if (mType == RecommendItem.TYPE_STICKER) {
            fragment.fragmentMaterial.selectTab(1);
        } else if (mType == RecommendItem.TYPE_SOUND_EFFECT) {
            fragment.fragmentMaterial.selectTab(5);
        } else if (mType == RecommendItem.TYPE_MUSIC) {
            fragment.fragmentMaterial.selectTab(2);
        } else if (mType == RecommendItem.TYPE_EFFECT) {
            fragment.fragmentMaterial.selectTab(3);
        } else if (mType == RecommendItem.TYPE_FILTER) {
            fragment.fragmentMaterial.selectTab(4);
        }
    }

    /**
     * Opens a page only when the bean's class matches the type. A filter type paired with an
     * effect bean, or a null bean, does nothing. Each new fragment receives its bean through
     * setBean before it is opened.
     */
    @Override
    public void onItemClick(int type, Object bean) {
        if (type == RecommendItem.TYPE_STICKER && bean instanceof StickerStoreBean) {
            MainStickerListFragment mainStickerListFragment = new MainStickerListFragment();
            mainStickerListFragment.setBean((StickerStoreBean) bean);
            // All five branches pass the same four zero arguments to open.
            FragmentNavigator.open(mainStickerListFragment, 0, 0, 0, 0);
        } else if (type == RecommendItem.TYPE_SOUND_EFFECT && bean instanceof SoundEffectBean) {
            MainSoundEffectListFragment soundEffectListFragment = new MainSoundEffectListFragment();
            soundEffectListFragment.setBean((SoundEffectBean) bean);
            FragmentNavigator.open(soundEffectListFragment, 0, 0, 0, 0);
        } else if (type == RecommendItem.TYPE_MUSIC && bean instanceof MusicStoreBean) {
            MainMusicListFragment mainMusicListFragment = new MainMusicListFragment();
            mainMusicListFragment.setBean((MusicStoreBean) bean);
            FragmentNavigator.open(mainMusicListFragment, 0, 0, 0, 0);
        } else if (type == RecommendItem.TYPE_EFFECT && bean instanceof MainEffectBean) {
            MainEffectListFragment mainEffectListFragment = new MainEffectListFragment();
            mainEffectListFragment.setBean((MainEffectBean) bean);
            FragmentNavigator.open(mainEffectListFragment, 0, 0, 0, 0);
        } else if (type == RecommendItem.TYPE_FILTER && bean instanceof MainFilterBean) {
            MainFilterListFragment mainFilterListFragment = new MainFilterListFragment();
            mainFilterListFragment.setBean((MainFilterBean) bean);
            FragmentNavigator.open(mainFilterListFragment, 0, 0, 0, 0);
        }

    }
}
