package com.media.editor.material.fragment;

import androidx.fragment.app.Fragment;

/**
 * Page of the picture-in-picture categories; it opens on the category chosen elsewhere.
 */
public class FragmentCategoryList extends Fragment {
    /** Id of the category to open on, null for the first. */
    String defaultTabId;

    public void setDefaultTab(String id) {
        defaultTabId = id;
    }
}
