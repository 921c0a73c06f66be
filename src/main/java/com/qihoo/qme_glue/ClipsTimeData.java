/*
 * Holds a file path and time difference; getKey joins them, so "a.mp4" and 500 give "a.mp4500".
 */
package com.qihoo.qme_glue;

public class ClipsTimeData {
    public String strFilePath;
    public long lTimeDiff;

    public String getKey()
    {
        return strFilePath + lTimeDiff;
    }
}
