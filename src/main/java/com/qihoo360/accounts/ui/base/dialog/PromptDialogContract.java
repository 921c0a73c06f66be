package com.qihoo360.accounts.ui.base.dialog;

import android.view.LayoutInflater;
import android.view.View;

/**
 * Content of a prompt dialog: a title, a message and a row of buttons.
 */
public interface PromptDialogContract {

    /** Told which button (its index) was tapped. */
    interface PromptClickListener {
        void onButtonClick(int id);
    }

    View createView(LayoutInflater inflater);

    void show(PromptClickListener clickListener, CharSequence message, String... btns);

    void setTitle(CharSequence title);
}
