package com.qihoo360.accounts.ui.base.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One registration of AccountCleaner: it reads the code out of each incoming SMS and hands it to
 * the page's listener (under whichever listener name the page uses).
 */
public class CountdownTask extends BroadcastReceiver {

    /** Told of a code read from an SMS. */
    public interface InputListener {
        void onInput(String code);
    }

    public interface InputCallback {
        void onInputChanged(String code);
    }

    public interface TextCallback {
        void onTextChanged(String code);
    }

    public interface Listener {
        void onInputChanged(String code);
    }

    private static final Pattern CODE = Pattern.compile("(?<![0-9])[0-9]{4,8}(?![0-9])");

    private final Object listener;

    CountdownTask(Object listener) {
        this.listener = listener;
    }

    /** The first run of four to eight digits of the text, or null. */
    static String findCode(String text) {
        if (text == null) {
            return null;
        }
        Matcher matcher = CODE.matcher(text);
        return matcher.find() ? matcher.group() : null;
    }

    void deliver(String code) {
        if (listener instanceof InputListener) {
            ((InputListener) listener).onInput(code);
        }
        if (listener instanceof InputCallback) {
            ((InputCallback) listener).onInputChanged(code);
        }
        if (listener instanceof TextCallback) {
            ((TextCallback) listener).onTextChanged(code);
        }
        if (listener instanceof Listener) {
            ((Listener) listener).onInputChanged(code);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        Object[] pdus = extras == null ? null : (Object[]) extras.get("pdus");
        if (pdus == null) {
            return;
        }
        String format = extras.getString("format");
        for (Object pdu : pdus) {
            SmsMessage message = SmsMessage.createFromPdu((byte[]) pdu, format);
            String code = message == null ? null : findCode(message.getMessageBody());
            if (code != null) {
                deliver(code);
                return;
            }
        }
    }
}
