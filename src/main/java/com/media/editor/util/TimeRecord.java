package com.media.editor.util;

/**
 * When the project was last changed (System.currentTimeMillis()).
 */
public class TimeRecord {

    public static long lastTime;
}
