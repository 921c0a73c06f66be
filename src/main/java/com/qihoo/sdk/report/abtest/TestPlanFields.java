package com.qihoo.sdk.report.abtest;

/**
 * Plain holder for one plan's count, name, index and weight.
 */
final class TestPlanFields
{
    int count;

    String name;

    int index;

    float weight;
}
