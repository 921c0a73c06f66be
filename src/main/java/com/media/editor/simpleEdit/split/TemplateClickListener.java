/*
 * Handles a tap on a template thumbnail. It marks the row's position selected, sets that template
 * as the fragment's outline type and redraws the list. It then moves the pager controller to the
 * same position with a false flag and logs an event unless statistics are disabled.
 */
package com.media.editor.simpleEdit.split;

import android.view.View;

import com.media.editor.MediaApplication;
import com.media.editor.helper.EventTracker;

class TemplateClickListener implements View.OnClickListener {
    final SplitTemplateAdapter adapter;

    TemplateClickListener(SplitTemplateAdapter splitTemplateAdapter) {
        this.adapter = splitTemplateAdapter;
    }

    @Override
    public void onClick(View view) {
        try {
            SplitTemplateAdapter.TemplateViewHolder templateViewHolder = (SplitTemplateAdapter.TemplateViewHolder) view.getTag();
            this.adapter.setSelectIndex(templateViewHolder.position);
            this.adapter.fragment.setOutlineType(templateViewHolder.template);
            this.adapter.notifyDataSetChanged();
            this.adapter.controller.moveToPosition(templateViewHolder.position, false);
            if (!MediaApplication.isStatisticsDisabled()) {
                EventTracker.onEvent(this.adapter.mContext, "qhme_splitscreen_outline_change");
            }
        } catch (Exception e) {
            // Any failure, such as a missing holder tag, is only printed, so later steps in the
            // handler are skipped.
            e.printStackTrace();
        }
    }
}
