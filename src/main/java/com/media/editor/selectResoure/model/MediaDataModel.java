package com.media.editor.selectResoure.model;

/**
 * The picker's paged media data; its listener hears about refreshes and taps on the page states.
 */
public class MediaDataModel {

    public interface DataListener {
        void onRefreshComplete();

        void onLoginStateClick();

        void onErrorNetStateClick();

        void onErrorServerStateClick();

        void onEmptyStateClick();

        void onPageStateChanged(int state);
    }
}
