/*
 * Click handler that opens the template material picker. It reads the minimum and maximum resource
 * counts and the maximum title text count from the owner's template file converter, configures a
 * new TemplateResShowFragmentRecycler with them and the owner's activity and template data, fills
 * it from cache, links it back to the owner and shows it through FragmentNavigator.
 */
package com.media.editor.video.template.packaging;

import android.view.View;

import com.media.editor.MainActivity;
import com.media.editor.MediaApplication;
import com.media.editor.fragment.FragmentNavigator;
import com.media.editor.helper.EventTracker;
import com.media.editor.video.template.TemplateResShowFragmentRecycler;

// 打开模板素材列表的点击监听器。
class TemplateResClickListener implements View.OnClickListener {
    final Fragment_Packaging_Template owner;

    TemplateResClickListener(Fragment_Packaging_Template owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (!MediaApplication.isTrackingDisabled()) {
            EventTracker.onEvent(MediaApplication.getContext(), "qhme_vlog_edit_center");
        }
        int minimum = owner.mTemplateFileConvert.getMinCount();
        int maximum = owner.mTemplateFileConvert.getMaxResCount();
        TemplateResShowFragmentRecycler fgRecycler = new TemplateResShowFragmentRecycler();
        // Selection results come back through ResSelectCallback, which receives this listener.
        fgRecycler.setData(
                (MainActivity) owner.getActivity(),
                owner.mTemplateData,
                owner.mTemplateFileConvert,
                minimum,
                maximum,
                owner.mTemplateFileConvert.getMaxTitleTextCount(),
                true,
                new ResSelectCallback(this));
        fgRecycler.fillMediaFromCache();
        fgRecycler.setFromParent(owner);
        FragmentNavigator.showFragment(fgRecycler, 0, 0, 0, 0);
    }
}
