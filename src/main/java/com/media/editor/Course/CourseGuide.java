package com.media.editor.Course;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.media.editor.view.TitleBar;

/**
 * The picker's course guide hook. Like HintPopup.attachEmpty for the editor's bar, it attaches no
 * hint.
 */
public class CourseGuide {
    public static void show(Context context, ViewGroup root, RelativeLayout toolbarLayout, TitleBar toolbar) {
    }
}
