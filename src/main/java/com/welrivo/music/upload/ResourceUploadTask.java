package com.welrivo.music.upload;

import com.google.gson.Gson;
import com.sydero.transfer.download.FileLoader;
import com.sydero.transfer.download.TransferListener;
import com.welrivo.music.upload.entity.AudioUploadResult;
import com.welrivo.music.upload.entity.PostResource;

import java.util.Hashtable;
import java.util.List;

/**
 * Uploads the files of one post one after another (FileLoader.uploadFile) and keeps each server
 * reply; cancel stops the running upload and the ones after it.
 */
public class ResourceUploadTask implements TransferListener {

    /**
     * The upload address, a setting: the start and the tests point it at this machine.
     */
    private static String uploadUrl = "http://upload.server.example/upload";

    private final List<PostResource> resources;
    private final Callback callback;
    private final Hashtable<String, AudioUploadResult> results = new Hashtable<>();
    private int index = 0;
    private volatile boolean cancelled = false;

    interface Callback {
        void onProgress(String path, int progress);

        /**
         * results holds each file's reply by its path when ok; errmsg says what failed otherwise.
         */
        void onFinished(boolean ok, Hashtable<String, AudioUploadResult> results, String errmsg);
    }

    ResourceUploadTask(List<PostResource> resources, Callback callback) {
        this.resources = resources;
        this.callback = callback;
    }

    public static void setUploadUrl(String url) {
        uploadUrl = url;
    }

    void start() {
        if (cancelled) {
            return;
        }
        if (index >= resources.size()) {
            callback.onFinished(true, results, null);
            return;
        }
        FileLoader.instance.uploadFile(resources.get(index).mPath, uploadUrl, null, true, this);
    }

    public void cancel() {
        cancelled = true;
        if (index < resources.size()) {
            // FileLoader keys uploads by the file's path.
            FileLoader.instance.cancel(resources.get(index).mPath);
        }
    }

    @Override
    public void onStart(String path) {
    }

    @Override
    public void onProgress(String path, int progress) {
        if (!cancelled) {
            callback.onProgress(path, progress);
        }
    }

    @Override
    public void onError(String path, String message) {
        if (!cancelled) {
            callback.onFinished(false, results, message);
        }
    }

    @Override
    public void onSuccess(String path, String body) {
        if (cancelled) {
            return;
        }
        AudioUploadResult result = null;
        try {
            result = new Gson().fromJson(body, AudioUploadResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null || result.ret != 0) {
            callback.onFinished(false, results, result != null ? result.msg : "上传失败");
            return;
        }
        results.put(path, result);
        index++;
        start();
    }
}
