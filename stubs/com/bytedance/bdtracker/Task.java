// Stand-in for the network library's task that UnsupportedFuture cancels.
package com.bytedance.bdtracker;

public interface Task {
    void cancel();
}
