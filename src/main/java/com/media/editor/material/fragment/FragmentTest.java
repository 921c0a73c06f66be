package com.media.editor.material.fragment;

import androidx.fragment.app.Fragment;

/**
 * Placeholder page of the race screen's order tabs; it has no content of its own.
 */
public class FragmentTest extends Fragment {

    public static FragmentTest newInstance() {
        return new FragmentTest();
    }
}
