package com.qihoo360.accounts.ui.base.util;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Array helpers of the account pages.
 */
public class ArrayUtils {

    /** The items as a list (an intent extra); no items give an empty list. */
    public static ArrayList<String> toList(String... items) {
        return items == null ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(items));
    }
}
