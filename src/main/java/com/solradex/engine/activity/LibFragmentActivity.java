package com.solradex.engine.activity;

import androidx.fragment.app.FragmentActivity;

/**
 * Base fragment activity of the framework's pages.
 */
public class LibFragmentActivity extends FragmentActivity {
}
