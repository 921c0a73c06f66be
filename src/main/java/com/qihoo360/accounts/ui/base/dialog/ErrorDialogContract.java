package com.qihoo360.accounts.ui.base.dialog;

import android.view.LayoutInflater;
import android.view.View;

/**
 * Content of an error or toast dialog: a title, a message and a row of buttons.
 */
public interface ErrorDialogContract {

    /** Told which button (its index) was tapped. */
    interface ButtonClickListener {
        void onButtonClick(int id);
    }

    /** Told of each button as it is created, with a handle to change it. */
    interface ButtonCallbackListener {
        void onButtonCreated(int id, DialogButtonHandle handle);
    }

    /** One button of the dialog. */
    interface DialogButtonHandle {
        String getText();

        void setEnable(boolean enable);

        void setText(String text);
    }

    View createView(LayoutInflater inflater);

    void show(ButtonClickListener clickListener, String title, CharSequence message, String... btns);

    void setButtonCallback(ButtonCallbackListener listener);
}
