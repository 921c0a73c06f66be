/*
 * Declares host activities built on PluginFragmentActivity: the base passes onCreate straight
 * through, and the nested Translucent variant changes only the theme id it reports. The SingleTop,
 * SingleTask and SingleInstance subclasses add no code, so each differs from its parent by class
 * name alone.
 */
package com.qihoo.wallet.plugin;

import android.os.Bundle;

public class HostActivity extends PluginFragmentActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	public static class Translucent extends HostActivity {
		/**
		 * Supplies the theme id the base class asks for; both choices are platform styles without
		 * a title bar.
		 */
		@Override
		protected int getThemeResourceId() {
			if("Sensation".equals(android.os.Build.MODEL)){ // Sensation devices get an opaque theme instead of the translucent one
				return android.R.style.Theme_Light_NoTitleBar;
			}else{
				return android.R.style.Theme_Translucent_NoTitleBar;
			}
		}
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
		}

	    /**
	     * These inherit the translucent theme choice.
	     */
	    public static class SingleTop extends Translucent {}
	    public static class SingleTask extends Translucent {}
	    public static class SingleInstance extends Translucent {}
	}
	
    public static class SingleTop extends HostActivity {}
    public static class SingleTask extends HostActivity {}
    public static class SingleInstance extends HostActivity {}
}
