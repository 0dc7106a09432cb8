/*
 * Schedules transfer tasks by a string key, keeping every known task in allTasks, waiting ones in
 * pending and active ones in running; the running map also serves as the lock for all three.
 * enqueue hands work to a dispatch pool, which either registers a new task and tries startNext or
 * attaches a fresh listener to a task already known. Tasks run on a separate pool and, when
 * finished, call removeTask and then startNext to pull the next waiting task.
 */
package com.sydero.transfer.download;

import android.os.Handler;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class DownloadQueue {
    private HashMap<String, TransferTask> allTasks = new HashMap<>();
    private ArrayList<TransferTask> pending = new ArrayList<>();
    private HashMap<String, TransferTask> running = new HashMap<>();
    private Executor dispatchExecutor = Executors.newFixedThreadPool(5);
    private Executor runExecutor = Executors.newFixedThreadPool(5);
    private static final int MAX_RUNNING = 5;
    private Handler handler;

    public DownloadQueue(Handler handler){
        this.handler = handler;
    }

    /**
     * Runs asynchronously, so the caller returns before the task is registered; a second request
     * for a key already in allTasks is not queued again, and its new task object is dropped.
     */
    public void enqueue(final TransferTask task){
        dispatchExecutor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (running){
                    // The assignment in the else branch replaces the listener even when the new
                    // one is null, which silences the existing task; only a non-null listener gets
                    // onStart and the current progress replayed, always through the handler.
                    TransferTask value = allTasks.get(task.key);
                    if(null == value){
                        FileLoader.log("下载任务不存在，新建个任务！");
                        allTasks.put(task.key, task);
                        pending.add(task);
                        startNext();
                    } else if(null != (value.listener = task.listener)){
                        // Task already known: hand it the new listener and replay its current state
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                FileLoader.log("下载任务已经存在，当前进度：" + value.progress);
                                value.listener.onStart(value.key);
                                value.listener.onProgress(value.key, value.progress);
                            }
                        });
                    }
                }
            }
        });
    }

    public void removeTask(String key){
        synchronized (running){
            running.remove(key);
            allTasks.remove(key);
        }
    }

    public void startNext() {
        synchronized (running){
            // Starts at most one task per call, taking the oldest pending entry first.
            if(running.size() <= MAX_RUNNING && pending.size() > 0){
                TransferTask task = pending.remove(0);

                if(null != task){
                    running.put(task.key, task);
                    runExecutor.execute(task);
                }
            }
        }
    }

    /**
     * The listener is cleared before the task is flagged, so no further callback reaches the
     * caller; the entry stays in allTasks until the task's own run finishes and calls removeTask.
     */
    public void cancel(String url) {
        if(TextUtils.isEmpty(url)){
            return;
        }
        synchronized (running){
            TransferTask task = allTasks.get(url);
            if(null != task){
                task.listener = null;
                task.cancel();
            }
        }
    }
}
