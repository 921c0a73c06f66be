package com.media.editor.material.audio.music;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.media.editor.material.BaseAudioBean;
import com.media.editor.material.FragmentListPagerAdapter;
import com.media.editor.material.audio.sound.SoundDialogFragment;

import java.util.List;

/**
 * One page per category. A page takes the category at its own index, so categories must be at
 * least as long as the title list.
 */
public class TabPagerAdapter extends FragmentListPagerAdapter {

    private List<BaseAudioBean.CategoryBean> categories;
    private SoundDialogFragment soundDialog;
    public TabPagerAdapter(FragmentManager fm, List<String> categoryTitle, List<BaseAudioBean.CategoryBean> categories) {
        super(fm, categoryTitle);
        this.categories = categories;
    }

    public TabPagerAdapter(FragmentManager fm, List<String> categoryTitle, List<BaseAudioBean.CategoryBean> categories, SoundDialogFragment soundDialog) {
        super(fm, categoryTitle);
        this.categories = categories;
        this.soundDialog = soundDialog;
    }

    @Override
    public Fragment getItem(int position) {
        // soundDialog is null for pages built through the three-argument constructor.
        return FragmentMusicItem.newInstance(categories.get(position))
                .setSoundDialog(soundDialog);
    }

    /**
     * Saved pages are not restored: the kept sound tab comes back with a new child manager, which
     * holds none of the saved pages, and builds its pages again.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }
}
