/*
 * Adapts a Task to the Future interface for cancellation only: isDone and both get methods always
 * throw a RuntimeException.
 */
package com.bytedance.bdtracker;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

class UnsupportedFuture implements Future {
	
	private Task task;
	private boolean cancelled;
	
	public UnsupportedFuture(Task task) {
		this.task = task;
	}
	
	@Override
	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public boolean isDone() {
		throw new RuntimeException("NOT SUPPORT!");
	}

	@Override
	public FutureResult get() throws InterruptedException, ExecutionException {
		throw new RuntimeException("NOT SUPPORT!");
	}

	@Override
	public FutureResult get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
		throw new RuntimeException("NOT SUPPORT!");
	}

	/**
	 * Forwards to task.cancel at most once, guarded by the cancelled flag, and returns true on
	 * every call, repeated ones included; mayInterruptIfRunning is ignored.
	 */
	@Override
	public boolean cancel(boolean mayInterruptIfRunning) {
		if (!cancelled) {
			task.cancel();
			cancelled = true;
		}
		return true;
	}
	
}
