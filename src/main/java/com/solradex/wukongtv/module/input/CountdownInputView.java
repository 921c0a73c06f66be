package com.solradex.wukongtv.module.input;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * The SMS code row: an EditText for the code and a button (the first TextView that is not the
 * EditText) that asks for a code and then counts down the given seconds before it can be used
 * again.
 */
public abstract class CountdownInputView {
    protected final Activity activity;
    protected final View parentView;
    private final int seconds;
    private EditText editText;
    private TextView button;
    private CharSequence buttonText;
    private CountDownTimer timer;

    public CountdownInputView(Activity activity, View parentView, int seconds) {
        this.activity = activity;
        this.parentView = parentView;
        this.seconds = seconds;
    }

    /** Asks for an SMS code. */
    public abstract void onCheckCodeClick();

    public void analyzeView() {
        editText = ViewFinder.find(parentView, EditText.class, 0);
        for (int i = 0; ; i++) {
            TextView view = ViewFinder.find(parentView, TextView.class, i);
            if (view == null || !(view instanceof EditText)) {
                button = view;
                break;
            }
        }
        if (button != null) {
            buttonText = button.getText();
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startCountdown();
                    onCheckCodeClick();
                }
            });
        }
    }

    private void startCountdown() {
        button.setEnabled(false);
        timer = new CountDownTimer(seconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                button.setText(String.valueOf(millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                enableButton();
            }
        }.start();
    }

    /** Stops the countdown and lets the user ask for a code again. */
    public void enableButton() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (button != null) {
            button.setEnabled(true);
            button.setText(buttonText);
        }
    }

    public String getInput() {
        return editText == null ? "" : editText.getText().toString().trim();
    }

    /** Fills in a code read from the incoming SMS. */
    public void setCheckCode(String code) {
        if (editText != null) {
            editText.setText(code);
        }
    }
}
