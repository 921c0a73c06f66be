/*
 * Builds the course screen in code: a pager, an overlay frame, a dot row and a bottom next button
 * stacked in one FrameLayout. It then hands them to a CourseVideoControl that drives the pages.
 * Lifecycle calls are forwarded to that control. A static reference to the latest created instance
 * lets closeCourse finish it from anywhere.
 */
package com.media.editor.Course;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.media.editor.MainActivity;
import com.media.editor.R;

/**
 * The editing course: pages of short guide videos (CourseVideoControl) with dots, a next button
 * and a close button.
 */
public class CourseActivity extends FragmentActivity {
    /** The course items shown, by index of CourseVideoControl's course data. */
    private static final int[] COURSE_ITEMS = {0, 1, 2, 3};
    /**
     * Set in onCreate and cleared in onDestroy only while it still points to that instance, so
     * tearing down an older screen keeps a newer screen's reference.
     */
    private static CourseActivity current;
    private CourseVideoControl control;

    public static void start(Activity activity) {
        if (activity != null) {
            activity.startActivity(new Intent(activity, CourseActivity.class));
        }
    }

    /** Closes the open course screen, if any. */
    public static void closeCourse() {
        if (current != null) {
            current.finish();
        }
    }

    /** After the course, the home's tutorials tab is shown for more advanced lessons. */
    public static void startAdvancePlay(Activity activity) {
        // Selects the tabs through MainActivity.instance; when that is null, nothing happens.
        if (MainActivity.instance != null) {
            MainActivity.instance.selectBottomTab(0, 2);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = this;
        FrameLayout overlay = new FrameLayout(this);
        MViewPager pager = new MViewPager(this);
        pager.setId(R.id.appguide_viewpager);
        overlay.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The addView order sets the stacking: the pager at the bottom, then this frame, the dots,
        // and the next button on top.
        FrameLayout outFrame = new FrameLayout(this);
        outFrame.setId(R.id.ViewPagerOutXX);
        overlay.addView(outFrame, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout dots = new LinearLayout(this);
        dots.setId(R.id.appguide_dots);
        dots.setGravity(Gravity.CENTER);
        overlay.addView(dots, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        LinearLayout nextContainer = new LinearLayout(this);
        nextContainer.setGravity(Gravity.CENTER);
        TextView nextButton = new TextView(this);
        nextContainer.addView(nextButton);
        FrameLayout.LayoutParams nextParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        // The button sits 40 dp, converted to pixels, above the bottom edge, clear of the dot row
        // that lies on that edge.
        nextParams.bottomMargin = ViewUtil.dip2px(this, 40);
        overlay.addView(nextContainer, nextParams);
        setContentView(overlay);
        // The control is built after setContentView, once every view it receives is attached to
        // the window.
        control = new CourseVideoControl(this, overlay, COURSE_ITEMS, true, nextContainer, nextButton);
    }

    @Override
    protected void onResume() {
        super.onResume();
        control.dealResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        control.dealPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        control.dealStop();
    }

    @Override
    public void onBackPressed() {
        // The control handles back first; the default handling then finishes the activity.
        control.dealBackPressed();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        control.recycle();
        if (current == this) {
            current = null;
        }
    }
}
