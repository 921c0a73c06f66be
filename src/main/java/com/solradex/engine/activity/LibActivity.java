package com.solradex.engine.activity;

import android.app.Activity;

/**
 * Base activity of the framework's pages.
 */
public class LibActivity extends Activity {
}
