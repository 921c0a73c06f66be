/*
 * Runnable that saves one sound-effect bean with SoundEffectStoreDataBase.insert, fetching the
 * fragment's context only at the moment it runs.
 */
package com.media.editor.maincutsame.soundeffect;

class InsertBeanTask implements Runnable {
    final MainSoundEffectListFragment fragment;
    final SoundEffectBean bean;

    InsertBeanTask(MainSoundEffectListFragment mainSoundEffectListFragment, SoundEffectBean soundEffectBean) {
        this.fragment = mainSoundEffectListFragment;
        this.bean = soundEffectBean;
    }

    @Override
    public void run() {
        SoundEffectStoreDataBase.insert(fragment.getContext(), bean);
    }
}
