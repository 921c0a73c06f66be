/*
 * Forwards page selection to onPageIdle, which updates dots, playback and buttons for the new
 * page. Scroll offsets and scroll-state changes are ignored.
 */
package com.media.editor.Course;

import androidx.viewpager.widget.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    public void onPageScrollStateChanged(int state) {}

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    public void onPageSelected(int position) {
        CourseLogger.verbose("course02", "CourseActivity--onPageSelected--position->" + position);
        this.cvc.onPageIdle();
    }
    final CourseVideoControl cvc;

    PageChangeListener(CourseVideoControl cvc) {
        this.cvc = cvc;
    }
}
