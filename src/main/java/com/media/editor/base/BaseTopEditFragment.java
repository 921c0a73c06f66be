package com.media.editor.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

/**
 * Base of the editing pages shown over the whole main screen.
 */
public abstract class BaseTopEditFragment extends Fragment {

    /** Sets the animations of a transaction that shows or hides this page (none by default). */
    public void applyAnimations(FragmentTransaction transaction) {
    }
}
