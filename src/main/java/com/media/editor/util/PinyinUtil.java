package com.media.editor.util;

import android.icu.text.Transliterator;

/**
 * Chinese text to plain pinyin (for sorting and search).
 */
public class PinyinUtil {

    private static Transliterator transliterator;

    /** text with Han characters written as toneless pinyin; other characters stay. */
    public static String toPinyin(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        try {
            if (transliterator == null) {
                transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
            }
            return transliterator.transliterate(text);
        } catch (RuntimeException e) {
            return text;
        }
    }
}
