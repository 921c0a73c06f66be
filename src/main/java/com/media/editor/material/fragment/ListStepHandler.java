/*
 * Drives the back and next steps of the material list screen. Back closes the fragment. Next first
 * checks that a path is selected and that the media is not unsupported 4K video, then either
 * returns the path at once or goes through the media picker, whose result ListSelectionCallback
 * handles.
 */
package com.media.editor.material.fragment;

import android.text.TextUtils;
import android.view.View;

import com.media.editor.Course.CourseLogger;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.fragment.FragmentNavigator;
import com.media.editor.helper.EventTracker;
import com.media.editor.helper.UiMessages;
import com.media.editor.scan.MediaBean;
import com.media.editor.simpleEdit.SimpleEditConfig;
import com.media.editor.util.ResourceUtil;
import com.media.editor.view.StepClickHandler;
import com.qihoo.qme_glue.QhMediaInfo;

import java.util.ArrayList;
import java.util.List;

class ListStepHandler extends StepClickHandler {
    final FragmentPIPMaterialList fragment;

    ListStepHandler(FragmentPIPMaterialList fragmentPIPMaterialList, View view) {
        super(view);
        this.fragment = fragmentPIPMaterialList;
    }

    @Override
    public void back() {
        FragmentNavigator.pop(this.fragment);
    }

    @Override
    public void next() {
        // TextUtils.isEmpty covers both null and an empty path, so either one shows the
        // minimum-selection message and stops.
        if (TextUtils.isEmpty(fragment.selectedPath)) {
            UiMessages.showMessage(fragment.getActivity(), ResourceUtil.getString(R.string.select_minimum_1));
            return;
        }
        CourseLogger.info("dev02", "FragmentPIPMaterialList-onViewCreated-next->" + String.valueOf(fragment.selectedItem));
        QhMediaInfo qhMediaInfo = new QhMediaInfo(fragment.selectedPath);
        // Only a file with a video track, 4K dimensions and 4K handling turned off is rejected.
        // Other cases continue.
        if (qhMediaInfo.hasVideoTrack() && MediaBean.is4K(qhMediaInfo.getWidth(), qhMediaInfo.getHeight()) && !MediaBean.isDeal4K()) {
            UiMessages.showVideoNotSupported(fragment.getActivity());
            return;
        }
        List objs;
        // Type 101 posts the path and closes right away. Any other type opens the picker with just
        // the selected item, and that callback posts the picked path later.
        if (fragment.mType == 101) {
            EventbusEvents.PathEvent pathEvent = new EventbusEvents.PathEvent();
            pathEvent.path = fragment.selectedPath;
            EventBusHelper.post(pathEvent);
            FragmentNavigator.pop(fragment);
        } else {
            objs = new ArrayList();
            objs.add(fragment.selectedItem);
            SimpleEditConfig.getInstance().selectMedia(true, fragment.getActivity(), objs, new ListSelectionCallback(this));
        }
        // The analytics event fires on both branches unless analytics are disabled. It comes after
        // the picker has only been started, not finished.
        if (!MediaApplication.isAnalyticsDisabled()) {
            EventTracker.onEvent(MediaApplication.getContext(), "qhme_video_edit_add_decoration");
        }
    }
}
