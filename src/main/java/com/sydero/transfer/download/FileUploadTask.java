/*
 * Uploads one local file as a multipart form POST and reports progress as the request body is
 * written. The task is keyed by the local file path, which is also the identifier passed to every
 * callback, and the server's response text is delivered as the second argument of onSuccess.
 * ProgressRequestBody wraps the file body and counts bytes through a ForwardingSink, while the
 * stored Call lets cancel abort the request mid-transfer.
 */
package com.sydero.transfer.download;

import android.os.Handler;

import com.bytedance.bdtracker.Logger;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Set;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class FileUploadTask extends TransferTask {
    public String savePath;
    public String url;
    public HashMap<String, String> headers;
    private Call call;
    public FileUploadTask(OkHttpClient client, DownloadQueue queue, Handler handler, String savePath, String url, HashMap<String, String> headers, boolean postCallbacks, TransferListener listener) {
        // The key given to the base class is the file path rather than the upload URL, so
        // DownloadQueue tracks and cancels uploads by file path.
        super(client, queue, handler, savePath, postCallbacks, listener);
        this.savePath = savePath;
        this.url = url;
        this.headers = headers;
    }

    /**
     * Unlike the base version, this leaves the cancelled flag alone and aborts the HTTP call
     * instead. The blocked execute then throws and the catch reports it through notifyError, which
     * reaches no one when DownloadQueue.cancel has already cleared the listener. Before call is
     * set there is nothing to abort.
     */
    @Override
    public void cancel() {
        if(null != call){
            call.cancel();
        }
    }

    public void upload(final String filePath, String uploadUrl) {
        final File file = new File(filePath);

        notifyStart(filePath);
        Response response = null;
        try {
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
            RequestBody fileBody = new ProgressRequestBody(requestBody, new ProgressListener() {
                @Override
                public void onProgress(long bytesWritten, long contentLength, boolean done) {
                    // Reported on every sink write with no de-duplication: 4096 of 16384 bytes
                    // gives 25.
                    notifyProgress(filePath, (int) (bytesWritten * 1f / contentLength * 100));
                }
            });

            // The file travels as a single form part named upload, carrying the file's own name.
            RequestBody multipartBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("upload", file.getName(), fileBody)
                    .build();

            Request.Builder builder = new Request.Builder();

            // Each entry becomes a request header; a null value fails on toString and ends as an
            // error callback.
            if(null != this.headers && this.headers.size() > 0){
                Set<String> keys = headers.keySet();
                for(String key : keys){
                    builder.addHeader(key, headers.get(key).toString());
                }
            }
            Request request = builder.url(uploadUrl).post(multipartBody).build();
            // Stored before execute so that cancel, called from another thread, can reach the
            // in-flight call.
            call = client.newCall(request);
            response = call.execute();
            if(response != null && response.isSuccessful()){
                String result = response.body().string();
                Logger.log(result);
                notifySuccess(filePath, result);
            } else {
                notifyError(filePath, "上传失败");
            }
        } catch (Exception e) {
            Logger.log(e.toString());
            e.printStackTrace();
            // An interruption is logged but not reported; any other failure, including a cancelled
            // call, goes to onError with the exception message.
            if(!(e instanceof InterruptedException)){
                notifyError(filePath, e.getMessage());
            }
        } finally {
            try {
                if(null != response && null != response.body())response.body().close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Always runs, so the file-path key leaves the queue and the next waiting task starts
            // even after a failure.
            queue.removeTask(key);
            queue.startNext();
        }
    }

    /**
     * Receives the cumulative bytes written, the total length and whether the two are equal.
     */
    interface ProgressListener {
        void onProgress(long hasWrittenLen, long totalLen, boolean hasFinish);
    }

    private class ProgressRequestBody extends RequestBody {
        private final RequestBody body;
        private final ProgressListener listener;
        private BufferedSink bufferedSink;

        public ProgressRequestBody(RequestBody body, ProgressListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // A new counting sink for each call, so a body written again goes to OkHttp's new
            // sink and counts from zero.
            bufferedSink = Okio.buffer(createProgressSink(sink));
            body.writeTo(bufferedSink);
            // Flushing pushes bytes still held in the Okio buffer through the counting sink, so
            // the final write and its progress report happen before writeTo returns.
            bufferedSink.flush();
        }

        private Sink createProgressSink(Sink sink) {
            return new ForwardingSink(sink) {
                long bytesWritten = 0l;
                long totalBytes = 0l;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    // The total is read lazily on the first write and then reused for the rest of
                    // this sink's life.
                    if (totalBytes == 0) {
                        totalBytes = contentLength();
                    }
                    bytesWritten += byteCount;
                    listener.onProgress(bytesWritten, totalBytes, bytesWritten == totalBytes);
                }
            };
        }
    }

    @Override
    public boolean equals(Object obj){
        if(obj != null && obj instanceof FileUploadTask){
            try {
                FileUploadTask task = (FileUploadTask) obj;
                // Upload tasks compare by local file path; a null path is caught and treated as
                // unequal.
                return savePath.equals(task.savePath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public void run() {
        upload(savePath, url);
    }
}
