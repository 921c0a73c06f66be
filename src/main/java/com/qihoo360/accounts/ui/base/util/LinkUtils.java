/*
 * Scans the text with one pattern and wraps each match in a ClickableSpan that reports its
 * zero-based position and matched text. It then sets the text and the link movement method on the
 * view.
 */
package com.qihoo360.accounts.ui.base.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Makes the quoted names in a text ("…", “…” or 《…》) clickable, numbered in order.
 */
public class LinkUtils {

    /** Told which link was clicked: its position and its text with the quotes. */
    public interface OnLinkClickListener {
        void onLinkClick(View widget, int position, String text);
    }

    /**
     * Each form needs at least one character between its marks, so an empty pair of quotes does
     * not become a link.
     */
    private static final Pattern QUOTED = Pattern.compile("\"[^\"]+\"|\u201c[^\u201d]+\u201d|\u300a[^\u300b]+\u300b");

    public static void setLinks(TextView view, String text, final OnLinkClickListener listener) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        Matcher matcher = QUOTED.matcher(spannable);
        int position = 0;
        while (matcher.find()) {
            // These are copied into final locals so each span keeps its own values. In see "A" and
            // 《B》, the first link gets 0 and the second gets 1.
            final int index = position++;
            final String name = matcher.group();
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (listener != null) {
                        listener.onLinkClick(widget, index, name);
                    }
                }
            }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(spannable);
        // Without this movement method, taps would not reach the spans.
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
