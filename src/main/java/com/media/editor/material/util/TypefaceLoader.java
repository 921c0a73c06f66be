package com.media.editor.material.util;

import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads font files into Typefaces, keeping each loaded file so it is read only once.
 */
public class TypefaceLoader {

    private static final Map<String, Typeface> cache = new HashMap<>();

    /** The typeface in the font file at path, or null when it cannot be loaded. */
    public static synchronized Typeface loadTypeface(String path) {
        Typeface typeface = cache.get(path);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromFile(path);
                cache.put(path, typeface);
            } catch (RuntimeException e) {
                e.printStackTrace();
                return null;
            }
        }
        return typeface;
    }
}
