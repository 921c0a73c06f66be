package com.media.editor.http;

import java.util.Comparator;
import java.util.Map;

/**
 * Orders request parameters by key, ignoring case, for signing.
 */
class ParamEntryComparator implements Comparator<Map.Entry<String, String>> {
    @Override
    public int compare(Map.Entry<String, String> a, Map.Entry<String, String> b) {
        return a.getKey().toLowerCase().compareTo(b.getKey().toLowerCase());
    }
}
