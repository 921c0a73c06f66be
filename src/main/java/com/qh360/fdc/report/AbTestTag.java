package com.qh360.fdc.report;

/** The A/B group an event or page view is reported under. */
public enum AbTestTag {
    A
}
