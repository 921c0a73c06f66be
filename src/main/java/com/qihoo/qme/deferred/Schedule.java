/*
 * Execution targets passed to Subject.createOn, such as UI in Player.
 */
package com.qihoo.qme.deferred;

public enum Schedule {
	CURRENT,
	UI,
	NEW_THREAD,
	BACKGROUND,
	COMPUTE,
	IO,
	NETWORK,
}
