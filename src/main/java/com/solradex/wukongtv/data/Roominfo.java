package com.solradex.wukongtv.data;

import com.solradex.framework.data.GPData;

/**
 * The user's room row, kept by RoominfoManager.
 */
public class Roominfo extends GPData {
}
