/*
 * Caps an EditText's content by a weighted length in which each ASCII character costs one unit and
 * every other character two, keeping only as much of the incoming text as fits after counting the
 * existing text.
 */
package com.media.editor.util;

import android.text.InputFilter;
import android.text.Spanned;

class ByteLimitFilter implements InputFilter {
    final EditDialog editDialog;
    final int limit;

    ByteLimitFilter(EditDialog editDialog, int limit) {
        this.editDialog = editDialog;
        this.limit = limit;
    }

    // ASCII characters count as one unit, all others as two; limit is measured in double units
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int count = 0;
        int destIndex = 0;
        while (count <= limit * 2 && destIndex < dest.length()) {
            if (dest.charAt(destIndex) < '\u0080') {
                count++;
            } else {
                count += 2;
            }
            destIndex++;
        }
        // If the existing text alone passes the cap, its prefix before the character that crossed
        // it is returned.
        if (count > limit * 2) {
            destIndex--;
            return dest.subSequence(0, destIndex);
        }
        int sourceIndex = 0;
        while (count <= limit * 2 && sourceIndex < source.length()) {
            if (source.charAt(sourceIndex) < '\u0080') {
                count++;
            } else {
                count += 2;
            }
            sourceIndex++;
        }
        // With limit 5, so a cap of 10, existing text of eight ASCII letters counts 8, a first
        // non-ASCII input character brings it to 10 and is kept, a second reaches 12, so one
        // character is returned.
        return source.subSequence(0, count > limit * 2 ? sourceIndex - 1 : sourceIndex);
    }

}
