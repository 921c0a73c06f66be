/*
 * Supplies a two-page fragment pager whose pages come from a FragmentCoverEditContainer, so
 * setContainer must run before the pager first asks for a page.
 */
package com.media.editor.material.adpter;

import android.os.Parcelable;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.media.editor.material.FragmentListPagerAdapter;
import com.media.editor.material.fragment.FragmentCoverEditContainer;

import java.util.List;

public class CoverEditPagerAdapter extends FragmentListPagerAdapter {

    private FragmentCoverEditContainer container;

    public CoverEditPagerAdapter(FragmentManager fm, List<String> stringList) {
        super(fm, stringList);
    }

    public void setContainer(FragmentCoverEditContainer container) {
      this.container = container;
    }



    @Override
    public Fragment getItem(int position) {
        // Positions 0 and 1 map to the container's first and second page fragments, any other
        // position yields null, and an unset container throws here.
        if (position == 0) {
            return container.getFirstPageFragment();
        } else if (position == 1) {
            return container.getSecondPageFragment();
        }
        return null;
    }

    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1) {
        Log.d("mtest", "SubtitleStickerContainerTabAdapter restoreState");
    }

}
