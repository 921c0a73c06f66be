package com.qihoo.minigame.sdk.webview.base;

import android.app.Activity;

/**
 * Base of the SDK's web activities.
 */
public class BaseActivity extends Activity {
}
