/*
 * Supplies a two-page fragment pager whose edit and style pages are created by a subtitle-modify
 * dialog, which must be set through setDialog before any page is requested.
 */
package com.media.editor.material.adpter;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.media.editor.material.FragmentListPagerAdapter;
import com.media.editor.xunfei.fragment.FragmentDialogXFSubtitleModify;

import java.util.List;

public class SubtitleModifyPagerAdapter extends FragmentListPagerAdapter {

    private FragmentDialogXFSubtitleModify dialog;

    public SubtitleModifyPagerAdapter(FragmentManager fm, List<String> stringList) {
        super(fm, stringList);
    }

    public void setDialog(FragmentDialogXFSubtitleModify dialog) {
      this.dialog = dialog;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions 0 and 1 create the edit and style fragments on each call, and other positions
        // yield null.
        if (position == 0) {
            return dialog.createEditDialog();
        } else if (position == 1) {
            return dialog.createStyleDialog();
        }
        return null;
    }

    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1) {
    }

}
