/*
 * Holds a native transition handle given at construction, kept private with no getter.
 */
package com.qihoo.qme_glue;

public class Transition {
	public Transition(long mlt_transition) {
		this.mNativeTransition = mlt_transition;
	}

	private long mNativeTransition;
	
	public void changeType(final int type){
		
	}
	
	public void updateTime(final long startTime){
		
	}
}
