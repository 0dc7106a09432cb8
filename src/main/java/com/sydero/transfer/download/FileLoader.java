/*
 * Process-wide entry point, as a single-constant enum, for starting downloads and uploads. init
 * must run first, because it stores the Handler and creates the DownloadQueue and the OkHttpClient
 * with 60-second timeouts that every task uses. downloadFile and uploadFile check their inputs and
 * report bad ones through the local notifyError without touching the queue. Otherwise they wrap
 * the request in a task for the queue, and cancel forwards to the queue.
 */
package com.sydero.transfer.download;

import android.os.Handler;
import android.text.TextUtils;

import com.bytedance.bdtracker.Logger;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public enum FileLoader {
    instance;

    public static void log(Object msg){
        Logger.log("FileLoader", msg);
    }

    private DownloadQueue queue;
    private OkHttpClient client;
    private Handler handler;

    public void init(Handler handler){
        this.handler = handler;
        this.queue = new DownloadQueue(handler);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(60, TimeUnit.SECONDS);
        builder.writeTimeout(60, TimeUnit.SECONDS);
        builder.readTimeout(60, TimeUnit.SECONDS);
        this.client = builder.build();
        client.dispatcher().setMaxRequestsPerHost(10);
    }

    /**
     * A url must be non-empty and start with http, which also admits https; with checkExists set,
     * an existing file at path counts as success at once and no request is made.
     */
    public void downloadFile(final String path, final String url, boolean checkExists, final boolean postCallbacks, final TransferListener listener){
        if(TextUtils.isEmpty(url) || !url.startsWith("http")){
            notifyError(url, "路径有误！", postCallbacks, listener);
            return;
        }

        if(checkExists && new File(path).exists()){
            if(null != listener){
                if(postCallbacks && null != handler){
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(url, path);
                        }
                    });
                } else {
                    listener.onSuccess(url, path);
                }
            }
            return;
        }

        FileDownloadTask task = new FileDownloadTask(client, queue, handler, path, url, postCallbacks, listener);
        queue.enqueue(task);
    }

    public void uploadFile(String filePath, String uploadUrl, HashMap<String, String> headers, boolean postCallbacks, TransferListener listener){
        // filePath must be non-null, since it is trimmed before any null check.
        if(TextUtils.isEmpty(uploadUrl)|| filePath.trim().equals("") || !uploadUrl.startsWith("http")){
            notifyError(filePath, "路径有误！", postCallbacks, listener);
            return;
        }

        if(!new File(filePath).exists()){
            notifyError(filePath, "文件不存在", postCallbacks, listener);
        } else {
            FileUploadTask task = new FileUploadTask(client, queue, handler, filePath, uploadUrl, headers, postCallbacks, listener);
            queue.enqueue(task);
        }
    }

    /**
     * Same dispatch rule as TransferTask's notify methods, needed here because validation fails
     * before any task exists.
     */
    private void notifyError(final String url, final String message, boolean postCallbacks, final TransferListener listener){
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

    public void cancel(String url){
        queue.cancel(url);
    }
}
