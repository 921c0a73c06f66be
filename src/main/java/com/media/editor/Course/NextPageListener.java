/*
 * Advances the pager by one page only when a next page exists. Example: with 3 pages on page 2, i
 * becomes 3, which exceeds the last index 2, so the click does nothing.
 */
package com.media.editor.Course;

import android.view.View;

class NextPageListener implements View.OnClickListener {

    public void onClick(View view) {
        int i = this.cvc.viewPager.getCurrentItem() + 1;
        if (i >= 0 && i <= this.cvc.itemViews.size() - 1)
            this.cvc.viewPager.setCurrentItem(this.cvc.viewPager.getCurrentItem() + 1);
    }
    final CourseVideoControl cvc;
    NextPageListener(CourseVideoControl cvc) {
        this.cvc = cvc;
    }
}
