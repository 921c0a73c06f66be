package com.qihoo.qpush.report.limit;

/** Counts the records saved through it, so a caller can cap them. */
public class LimitCounter {

    public int count;
}
