/*
 * Forwards the activity-result, create, destroy, back-key, pause and resume callbacks of a
 * fragment activity to the GPController supplied by getController, each after the super call.
 * Unlike GPActivity, it leaves the orientation alone and does not forward new intents or focus
 * changes. It joins and leaves GPApplication's activity list, and may become its current activity,
 * on the same terms.
 */
package com.solradex.framework.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.solradex.engine.activity.LibFragmentActivity;
import com.solradex.framework.controller.GPController;
import com.solradex.framework.enter.GPApplication;

/**
 * 组件化开发FragmentActivity, 生命周期交由GPController处理
 */
public abstract class GPFragmentActivity extends LibFragmentActivity {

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
		// Every other override dereferences the stored controller, so getController must return
		// non-null here.
		setController(getController());
		controller.onCreate();
		if (GPApplication.getInstance() != null)
			GPApplication.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		controller.onDestroy();
		// Cleared after the controller's own teardown, so the destroyed activity drops its
		// reference.
		controller = null;
		if (GPApplication.getInstance() != null)
			GPApplication.getInstance().removeAcivity(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!controller.onBackKeyEvent())
				return super.onKeyDown(keyCode, event);
			else
				return true;
		} else
			return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		controller.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (controller.needCacheToApplication() && GPApplication.getInstance() != null)// 放在application中以强引用保持
			GPApplication.getInstance().setCurrentActivity(this);
		controller.onResume();
	}
}
