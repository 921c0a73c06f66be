/*
 * Extends InputWidget for the verification-code row. It supplies the code field and layout ids,
 * finds the send button after the base setup, and remembers the button's text. A tap on the send
 * button runs the given callback. startCountDown, called once a code is sent, disables the button
 * and shows the seconds left, then restores the remembered text. The remaining methods forward to
 * the input field, most of them to setInputText or setHint.
 */
package com.qihoo360.accounts.ui.widget;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.qihoo360.accounts.ui.R;
import com.qihoo360.accounts.ui.base.BaseViewFragment;
import com.qihoo360.accounts.ui.base.presenter.CaptchaRefreshCallback;

/**
 * The SMS (or voice) code row: the code field (qihoo_accounts_code_edit in
 * qihoo_accounts_code_layout) and the send button (qihoo_accounts_code_send), which waits a
 * minute after each sending. The label setters (voice code and the like) set the field's hint;
 * the several names of each member are one step.
 */
public class VerifyCodeInput extends InputWidget {

    /**
     * The wait after each sending: 60000 ms is 60 seconds, ticking once per second.
     */
    private static final long WAIT_MS = 60000L;

    private TextView sendButton;
    private CharSequence sendText;
    private CountDownTimer timer;

    public VerifyCodeInput(BaseViewFragment fragment, View rootView, CaptchaView captchaView) {
        super(fragment, rootView);
    }

    @Override
    protected int getCaptchaViewId() {
        return R.id.qihoo_accounts_code_edit;
    }

    @Override
    protected int getCaptchaLayoutId() {
        return R.id.qihoo_accounts_code_layout;
    }

    @Override
    protected void initView() {
        // The base setup runs first; the send button is then looked up in the same root view.
        super.initView();
        sendButton = (TextView) rootView.findViewById(R.id.qihoo_accounts_code_send);
        if (sendButton != null) {
            // The label at this moment is kept so that onFinish can restore it after the digits.
            sendText = sendButton.getText();
        }
    }

    /** A tap on the send button runs the callback (which sends the code). */
    public void setSendCodeListener(final CaptchaRefreshCallback callback) {
        // With no send button in the layout the callback is never attached; a null callback leaves
        // the tap doing nothing.
        if (sendButton != null) {
            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onRefreshClick();
                    }
                }
            });
        }
    }

    public void setCallback(CaptchaRefreshCallback callback) {
        setSendCodeListener(callback);
    }

    public void setSendClickListener(CaptchaRefreshCallback callback) {
        setSendCodeListener(callback);
    }

    public void setSendCodeCallback(CaptchaRefreshCallback callback) {
        setSendCodeListener(callback);
    }

    /** A code was sent: the button waits a minute, counting down. */
    public void startCountDown() {
        if (sendButton == null) {
            return;
        }
        // A running timer is cancelled first, so two countdowns never write to the button at once.
        if (timer != null) {
            timer.cancel();
        }
        sendButton.setEnabled(false);
        timer = new CountDownTimer(WAIT_MS, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, rounded down: 59500 ms shows 59.
                sendButton.setText(String.valueOf(millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // Re-enables the button and puts back the saved label; the early return above
                // means sendButton and its saved text exist whenever this runs.
                sendButton.setEnabled(true);
                sendButton.setText(sendText);
            }
        }.start();
    }

    public void clear() {
        setInputText("");
    }

    public void clearInput() {
        clear();
    }

    public void setText(String text) {
        setInputText(text);
    }

    public void setInputValue(String text) {
        setInputText(text);
    }

    public void setSelection(int index) {
        if (inputEdit != null) {
            // Clamped to the text length so an index past the end selects the end; for example,
            // index 8 on a 6-digit code becomes 6.
            inputEdit.setSelection(Math.min(index, inputEdit.length()));
        }
    }

    /**
     * The hint is only set when the field exists.
     */
    public void setHint(String hint) {
        if (inputEdit != null) {
            inputEdit.setHint(hint);
        }
    }

    public void setHintText(String hint) {
        setHint(hint);
    }

    public void setTipText(String hint) {
        setHint(hint);
    }

    public void setVoiceCodeLabel(String hint) {
        setHint(hint);
    }

    public void setVoiceCodeText(String hint) {
        setHint(hint);
    }

    public void setSendButtonText(String hint) {
        setHint(hint);
    }

    public void setSendCodeText(String hint) {
        setHint(hint);
    }
}
