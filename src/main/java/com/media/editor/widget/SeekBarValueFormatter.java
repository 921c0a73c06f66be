/*
 * Value formatter for SeekBarLayoutView that returns the integer as plain decimal text, so 42
 * becomes "42".
 */
package com.media.editor.widget;

class SeekBarValueFormatter implements SeekBarLayoutView.ValueFormatter {
    final SeekBarLayoutView owner;

    SeekBarValueFormatter(SeekBarLayoutView view) {
        owner = view;
    }

    @Override
    public String format(int value) {
        return "" + value;
    }
}
