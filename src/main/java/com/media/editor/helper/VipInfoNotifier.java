/*
 * Runnable queued by VipInfoCallback on the main looper that posts a VipInfoUpdated event through
 * EventBusHelper.
 */
package com.media.editor.helper;

import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;

class VipInfoNotifier implements Runnable {
	final VipInfoCallback callback;

	VipInfoNotifier(VipInfoCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		EventBusHelper.post(new EventbusEvents.VipInfoUpdated());
	}
}
