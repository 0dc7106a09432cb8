/*
 * Marker interface with no methods, used as UnsupportedFuture's result type.
 */
package com.bytedance.bdtracker;

public interface FutureResult {}
