/*
 * Declares one callback carrying a task context, event kind, byte count and success flag.
 */
package com.bytedance.bdtracker;

public interface EventListener {
    void onEvent(TaskContext taskContext, String kind, int releaseBytes, boolean success);
}
