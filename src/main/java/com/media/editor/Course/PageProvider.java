package com.media.editor.Course;

import android.view.View;

/**
 * Pages of a simple view pager.
 */
public class PageProvider {

    /** One pager page: its view. */
    public static class Page {
        public View view;
    }
}
