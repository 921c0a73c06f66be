/*
 * Opens the template pager for a clicked template cell and records click events. It reads the item
 * position from the parent view's tag and picks the pager start position according to the flow
 * setting. It then clears the course tag and destroys the ads for the list.
 */
package com.media.editor.maincutsame.search;

import android.view.View;
import android.view.ViewGroup;

import com.media.editor.MainActivity;
import com.media.editor.MediaApplication;
import com.media.editor.helper.EventTracker;
import com.media.editor.material.helper.MediaTagHelper;
import com.media.editor.util.CloudConfig;
import com.media.editor.video.template.TemplateData;
import com.media.editor.video.template.TemplateListFragment;

import java.util.HashMap;

class TemplateClickListener implements View.OnClickListener {
    final MainTemplateSearchFragment.TemplateAdapter adapter;

    TemplateClickListener(MainTemplateSearchFragment.TemplateAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        try {
            // Throws if the parent is not a ViewGroup or has no Integer tag, and the catch below
            // then skips every remaining step.
            int position = (int) ((ViewGroup) v.getParent()).getTag();
            // position passed to the pager; in flow mode it is the template's own position
            int pagerPosition = 0;
            if (!MediaApplication.isStatDisabled() && CloudConfig.isTemplatelistFlowShow()) {
                // An out-of-range position or a null entry leaves pagerPosition at 0.
                if (position < adapter.fragment.templateDataList.size() && adapter.fragment.templateDataList.get(position) != null) {
                    pagerPosition = adapter.fragment.templateDataList.get(position).getTemplatePosition();
                }
            } else {
                pagerPosition = position;
            }
            TemplateListFragment.startViewPager(pagerPosition, (MainActivity) adapter.fragment.mContext, adapter.fragment.templateDataList, adapter.fragment);
            // Events are logged only for a valid position and only when statistics are enabled.
            if (position >= 0 && position < adapter.fragment.templateDataList.size() && !MediaApplication.isStatDisabled()) {
                HashMap<String, String> map = new HashMap<>();
                map.put("templateID", adapter.fragment.templateDataList.get(position).getId() + "");
                EventTracker.onEvent(adapter.fragment.getContext(), "qhme_creation_template_click", map);
                HashMap<String, String> params = new HashMap<>();
                params.put("from", "8");
                EventTracker.onEvent(MediaApplication.getContext(), "qhme_do_video", params);

            }
            MediaTagHelper.clearPlayCourseTag();
            // Runs after the pager has started, and passes the same list the pager received.
            adapter.fragment.destroyAds(adapter.fragment.templateDataList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
