package com.media.editor.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.media.editor.Course.CourseActivity;
import com.media.editor.MainActivity;
import com.media.editor.R;
import com.media.editor.material.beauty.BeautyDialogFragment;
import com.media.editor.server.ApiServerStandIn;
import com.media.editor.uiInterface.MediaData;
import com.media.editor.video.EditorController;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The editor title bar's tutorial (help) and face beauty (more) jobs, from a project picked from
 * DCIM/Camera (EditFlowTest's picker path).
 */
@RunWith(RobolectricTestRunner.class)
public class EditorHelpBeautyTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServerStandIn.start();
    }

    @Before
    public void newProject() {
        EditorController.getInstance().clearAll();
    }

    /** The title bar's help opens the editing course, whose first page tells how to cut a clip. */
    @Test
    public void helpOpensCourse() throws Exception {
        MainActivity main = EditFlowTest.main();
        Fragment_Edit edit = EditFlowTest.pickAndEdit(main);
        edit.getView().findViewById(R.id.title_edit).findViewById(R.id.help).performClick();
        EditFlowTest.idle();
        Intent opened = shadowOf(main).getNextStartedActivity();
        while (opened != null && !CourseActivity.class.getName().equals(opened.getComponent().getClassName())) {
            opened = shadowOf(main).getNextStartedActivity();
        }
        assertTrue("course not opened", opened != null);
        CourseActivity course = Robolectric.buildActivity(CourseActivity.class, opened).setup().get();
        EditFlowTest.idle();
        TextView title = course.findViewById(R.id.appguide_viewpager).findViewById(R.id.text_a);
        assertEquals(main.getString(R.string.clip_video_fragment), title.getText().toString());
        TextView subtitle = course.findViewById(R.id.appguide_viewpager).findViewById(R.id.text_b);
        assertEquals(main.getString(R.string.two_finger_scale_axis_scissor_cut_video), subtitle.getText().toString());
    }

    /** The title bar's beauty dialog: a softening level tapped on the selected clip, kept on closing. */
    @Test
    public void beautySoftensClip() throws Exception {
        MainActivity main = EditFlowTest.main();
        Fragment_Edit edit = EditFlowTest.pickAndEdit(main);
        edit.getView().findViewById(R.id.title_edit).findViewById(R.id.more).performClick();
        EditFlowTest.idle();
        BeautyDialogFragment dialog = null;
        for (Fragment f : edit.getChildFragmentManager().getFragments()) {
            if (f instanceof BeautyDialogFragment) {
                dialog = (BeautyDialogFragment) f;
            }
        }
        assertTrue("beauty not opened", dialog != null);
        androidx.recyclerview.widget.RecyclerView levels = dialog.getView().findViewById(R.id.rvBeauty);
        levels.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(200, android.view.View.MeasureSpec.EXACTLY));
        levels.layout(0, 0, 1080, 200);
        levels.findViewHolderForAdapterPosition(3).itemView.performClick();
        dialog.getView().findViewById(R.id.rootbeauty).performClick();
        EditFlowTest.idle();
        MediaData clip = EditorController.getInstance().getClipList().get(0);
        assertTrue(clip.beauty.exist);
        assertEquals(3, clip.beauty.soft);
    }
}
