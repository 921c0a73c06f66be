package com.qihoo.sdk.report.abtest;

/**
 * What a resumed activity hands the A/B engine: its intent's data string and the screen size.
 */
final class TestPlanFields
{
    int width;

    String dataString;

    int height;

    float density;
}
