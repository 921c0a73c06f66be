package com.media.editor.material.fragment;

/**
 * Told when a typeface has been put on the subtitles.
 */
interface TypefaceApplyCallback {
    void onTypefaceApplied(String fontPath);
}
