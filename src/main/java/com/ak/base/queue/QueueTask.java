package com.ak.base.queue;

/**
 * A unit of work run in order by TaskQueue.
 */
public abstract class QueueTask implements Runnable {
}
