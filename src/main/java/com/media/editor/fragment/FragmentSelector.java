package com.media.editor.fragment;

/**
 * Types of the fragments shown one at a time in the editor's container.
 */
public final class FragmentSelector {
    private FragmentSelector() {
    }

    /** Told when the container shows or hides the fragment and when it must free the player. */
    public interface FragmentSelectorCallback {
        default void onFragmentShow() {
        }

        default void onFragmentHide() {
        }

        default void releaseResources() {
        }

        default void pausePlayer() {
        }
    }
}
