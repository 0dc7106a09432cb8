/*
 * Base for queued transfers: it holds the shared client, queue and handler, the task key, the
 * latest progress and a cancel flag, and routes callbacks. Each notify method posts to the handler
 * when postCallbacks is set and a handler exists; otherwise it calls the listener directly on the
 * worker thread.
 */
package com.sydero.transfer.download;

import android.os.Handler;

import okhttp3.OkHttpClient;

public class TransferTask extends Thread implements Runnable {
    protected OkHttpClient client;
    public DownloadQueue queue;
    public Handler handler;
    /**
     * Public and reassigned by DownloadQueue on a duplicate enqueue or a cancel; posted callbacks
     * read it when they run, so a listener cleared before then gets nothing.
     */
    public TransferListener listener;
    public String key;
    public int progress = 0;
    /**
     * Volatile because cancel is called from another thread while the worker polls this flag.
     */
    public volatile boolean cancelled = false;
    public boolean postCallbacks = true;
    public TransferTask(OkHttpClient client, DownloadQueue queue, Handler handler, String key, boolean postCallbacks, TransferListener listener) {
        this.client = client;
        this.queue = queue;
        this.handler = handler;
        this.listener = listener;
        this.key = key;
        this.postCallbacks = postCallbacks;
    }

    protected void notifyStart(final String url) {
        if(postCallbacks && null != handler){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if(null != listener){
                        listener.onStart(url);
                    }
                }
            });
        } else if(null != listener){
            listener.onStart(url);
        }
    }

    protected void notifyError(final String url, final String message) {
        if(postCallbacks && null != handler){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if(null != listener){
                        listener.onError(url, message);
                    }
                }
            });
        } else if(null != listener){
            listener.onError(url, message);
        }
    }

    protected void notifyProgress(final String url, final int progress) {
        if(postCallbacks && null != handler){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if(null != listener){
                        listener.onProgress(url, progress);
                    }
                }
            });
        } else if(null != listener){
            listener.onProgress(url, progress);
        }
    }

    protected void notifySuccess(final String url, final String path) {
        if(postCallbacks && null != handler){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if(null != listener){
                        listener.onSuccess(url, path);
                    }
                }
            });
        } else if(null != listener){
            listener.onSuccess(url, path);
        }
    }

    /**
     * Only sets the flag, so a subclass that checks it stops at its next check; FileUploadTask
     * overrides this to abort its call instead.
     */
    public void cancel(){
        cancelled = true;
    }
}
