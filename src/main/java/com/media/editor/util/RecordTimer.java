package com.media.editor.util;

/**
 * Timer of a recording; the record screen holds none yet.
 */
public class RecordTimer {
}
