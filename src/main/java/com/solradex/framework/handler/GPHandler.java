/*
 * Passes every message this Handler receives to the subclass's dealMessage, on the looper of the
 * thread that constructed it.
 */
package com.solradex.framework.handler;

import android.os.Handler;
import android.os.Message;

import com.solradex.framework.controller.GPController;

/**
 * 将消息交给dealMessage处理的handler
 */
public abstract class GPHandler extends Handler {

	public GPHandler(GPController controller) {

	}

	public abstract void dealMessage(Message msg);

	@Override
	public void handleMessage(Message msg) {
		dealMessage(msg);
	}
}
