/*
 * Reports a missing network connection through the helper's loadAnimationClassifyList with code
 * -1, passing on the notifyOnFail flag given at construction.
 */
package com.media.editor.material.helper;

class NetworkErrorTask implements Runnable {
	final PageStateHelper helper;
	final boolean notifyOnFail;

	NetworkErrorTask(PageStateHelper helper, boolean notifyOnFail) {
		this.helper = helper;
		this.notifyOnFail = notifyOnFail;
	}

	@Override
	public void run() {
		helper.loadAnimationClassifyList(-1, "network not connected", notifyOnFail);
	}
}
