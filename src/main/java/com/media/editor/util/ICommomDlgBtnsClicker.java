package com.media.editor.util;

import android.view.View;

/**
 * Listeners of the first and second buttons of CommonBottomDialog.
 */
public interface ICommomDlgBtnsClicker {

    interface FirstClickListener {
        void onFirstClick(View view);
    }

    interface SecondClickListener {
        void onSecondClick(View view);
    }
}
