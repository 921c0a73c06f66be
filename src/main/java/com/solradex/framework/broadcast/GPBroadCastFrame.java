/*
 * Keeps receivers in insertion order and hands each broadcast message to all of them, one after
 * another, on the caller's thread.
 */
package com.solradex.framework.broadcast;

import com.solradex.framework.data.GPHandlerMessage;

import java.util.Vector;

/**
 * broad总控
 */
public class GPBroadCastFrame {

	private Vector<GPBroadCast> broadCasters;

	public GPBroadCastFrame() {
		broadCasters = new Vector<GPBroadCast>();
	}

	public void addBroadCast(GPBroadCast broadCast) {
		// Duplicates are not checked, so a receiver added twice handles each message twice.
		broadCasters.add(broadCast);
	}

	public void broad(GPHandlerMessage data) {
		for (GPBroadCast caster : broadCasters) {
			caster.handleBroadCastData(data);
		}
	}

	public void removeAll() {
		broadCasters.clear();
	}

	public void removeBroadCast(GPBroadCast broadCast) {
		broadCasters.remove(broadCast);
	}
}
