/*
 * Fixes the screen to portrait and forwards each lifecycle, activity-result, back-key, new-intent
 * and focus callback to a GPController that the subclass supplies through getController. The
 * controller is fetched once in onCreate, and every forwarding method calls it after the matching
 * super call. On resume the activity becomes GPApplication's current activity when the controller
 * asks for caching.
 */
package com.solradex.framework.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;

import com.solradex.engine.activity.LibActivity;
import com.solradex.framework.controller.GPController;
import com.solradex.framework.enter.GPApplication;

/**
 * 组件化开发Activity, 生命周期交由GPController处理
 */
public abstract class GPActivity extends LibActivity {

	/**
	 * Called once, from onCreate. The result is stored and used by every override, so it must not
	 * be null.
	 */
	public abstract GPController getController();

	private GPController controller;

	private void setController(GPController controller) {
		this.controller = controller;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		controller.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Must follow super.onCreate and come before controller.onCreate, since every later
		// override dereferences the stored controller.
		setController(getController());
		controller.onCreate();
		// The activity is registered after the controller is set up and removed in onDestroy,
		// keeping the application's list in step with live activities.
		// The app's Application is not a GPApplication, so there may be no list to join.
		if (GPApplication.getInstance() != null)
			GPApplication.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		controller.onDestroy();
		controller = null;
		if (GPApplication.getInstance() != null)
			GPApplication.getInstance().removeAcivity(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// A true result means the controller handled the press, so the event is consumed;
			// false lets the default back handling run.
			if (!controller.onBackKeyEvent())
				return super.onKeyDown(keyCode, event);
			else
				return true;
		} else
			return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		controller.onNewIntent(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		controller.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Done before controller.onResume, so the application already holds this activity as
		// current when the controller resumes.
		if (controller.needCacheToApplication() && GPApplication.getInstance() != null)// 放在application中以强引用保持
			GPApplication.getInstance().setCurrentActivity(this);
		controller.onResume();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		controller.onWindowFocusChanged(hasFocus);
	}
}
