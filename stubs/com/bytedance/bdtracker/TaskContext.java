// Stand-in for the network library's task context that EventListener receives.
package com.bytedance.bdtracker;

public interface TaskContext {
}
