/*
 * Defers a reflected EditBarCallback call. run invokes the stored no-argument method on the
 * owner's current listener and prints and swallows access or invocation errors.
 */
package com.media.editor.view;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class MethodRunnable implements Runnable {
  final EditBarView owner;
	final Method method;

	MethodRunnable(EditBarView owner, Method method) {
    this.owner = owner;
		this.method = method;
	}

	@Override
	public void run() {
		try {
			method.invoke(owner.listener);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}
}
