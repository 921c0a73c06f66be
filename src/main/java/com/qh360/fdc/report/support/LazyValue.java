/*
 * Holds a value that one thread sets and other threads wait for. get returns at once when the
 * value is present; otherwise it blocks on the condition until set stores the value and wakes all
 * waiters.
 */
package com.qh360.fdc.report.support;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public final class LazyValue<T> {
	public volatile T value;

	private final ReentrantLock lock = new ReentrantLock();
	private final Condition condition = lock.newCondition();

	/**
	 * Gets the value, waiting if needed for it to become available.
	 */
	public final T get() throws InterruptedException {
		T result = value;
		if (result != null) return result;

		lock.lock();
		try {
			result = value;
			if (result != null) return result;
			condition.await();
			return value;
		} finally {
			lock.unlock();
		}
	}

	public final void set(T value_) {
		// Once a non-null value is stored, later calls to set leave it unchanged.
		if (value != null) return;

		lock.lock();
		try {
			value = value_;
			condition.signalAll();
		} finally {
			lock.unlock();
		}
	}
}
