/*
 * Host activities built on PluginFragmentActivity that send every startActivityForResult call
 * through the inherited mActivityFragment. A Translucent variant picks its theme by device model,
 * and empty SingleTop, SingleTask and SingleInstance subclasses differ from their parents only by
 * class name.
 */
package com.qihoo.wallet.plugin;

import android.content.Intent;

public class HostResultActivity extends PluginFragmentActivity {
	/**
	 * Starting through startActivityFromFragment ties the request code to mActivityFragment, so
	 * Android delivers the result to that fragment instead of to this activity.
	 */
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		startActivityFromFragment(mActivityFragment, intent, requestCode);
	}

	public static class Translucent extends HostResultActivity {
		@Override
		protected int getThemeResourceId() {
			if("Sensation".equals(android.os.Build.MODEL)){ // Sensation devices get an opaque theme instead of the translucent one
				return android.R.style.Theme_Light_NoTitleBar;
			}else{
				return android.R.style.Theme_Translucent_NoTitleBar;
			}
		}

	    public static class SingleTop extends Translucent {}
	    public static class SingleTask extends Translucent {}
	    public static class SingleInstance extends Translucent {}
	}
	
    public static class SingleTop extends HostResultActivity {}
    public static class SingleTask extends HostResultActivity {}
    public static class SingleInstance extends HostResultActivity {}
}
