package com.qh360.fdc.report.abtest;

/** What a resumed activity hands the engine: its intent's data string and the screen size. */
final class PageInfo {

    String dataString;
    float density;
    int screenWidth;
    int screenHeight;
}
