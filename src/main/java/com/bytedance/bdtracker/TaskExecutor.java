/*
 * Accepts task requests through submit, which returns a Future.
 */
package com.bytedance.bdtracker;

import java.util.concurrent.Future;

public interface TaskExecutor {

    public interface TaskRequest {
    }

    Future submit(TaskRequest taskRequest);
}
