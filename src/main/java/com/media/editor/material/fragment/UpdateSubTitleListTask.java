/*
 * Replaces the subtitle pager's pages with a single page that holds the given list, then tells the
 * pager adapter to rebuild.
 */
package com.media.editor.material.fragment;

import java.util.ArrayList;

class UpdateSubTitleListTask implements Runnable{
    final FragmentSubTitle fragment;
    final ArrayList list;

    UpdateSubTitleListTask(FragmentSubTitle fragmentSubTitle, ArrayList subtitles){
        fragment=fragmentSubTitle;
        list=subtitles;
    }

    public void run() {
        // Clearing first means pageLists holds exactly one page afterwards, however many it held
        // before.
        fragment.pageLists.clear();
        fragment.pageLists.add(list);
        fragment.pagerAdapter.notifyDataSetChanged();
    }
}
