package com.media.editor.homepage.recommend;

import android.view.View;

import com.media.editor.MainActivity;
import com.media.editor.material.bean.CommonData;

/**
 * "Upload a course": opens the media picker; the editor it leads to marks the project as a course
 * upload (CommonData.isUploadCourse).
 */
class UploadCourseClickListener implements View.OnClickListener {
    final FragmentPlayCourseCategory fragment;

    UploadCourseClickListener(FragmentPlayCourseCategory fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!(fragment.getActivity() instanceof MainActivity)) {
            return;
        }
        CommonData.isUploadCourse = true;
        ((MainActivity) fragment.getActivity()).startSelectMedia();
    }
}
