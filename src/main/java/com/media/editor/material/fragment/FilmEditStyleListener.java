package com.media.editor.material.fragment;

import com.media.editor.material.view.BaseSubtitleRelativeView;

/**
 * Gets each text view a style change applies to (each row of a film subtitle).
 */
public interface FilmEditStyleListener {
    void onStyleTextChildComplete(BaseSubtitleRelativeView main);
}
