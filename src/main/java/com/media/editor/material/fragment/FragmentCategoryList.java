package com.media.editor.material.fragment;

import androidx.fragment.app.Fragment;

/**
 * Page of the picture-in-picture categories. It has no tabs of its own yet, so the
 * category chosen elsewhere is not kept.
 */
public class FragmentCategoryList extends Fragment {
    public void setDefaultTab(String id) {
    }
}
