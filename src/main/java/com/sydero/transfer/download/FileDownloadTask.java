/*
 * Downloads one URL to a local path by streaming the response into a sibling .temp file, then
 * renames it to the target only when the loop ends without cancellation. Progress, success and
 * error go out through the TransferTask notify methods. Every exit path releases the response and
 * the streams, then tells the queue to drop this task and start the next one.
 */
package com.sydero.transfer.download;

import android.os.Handler;

import com.bytedance.bdtracker.Logger;
import com.bytedance.bdtracker.NumberUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FileDownloadTask extends TransferTask {
    public String savePath;
    public String url;
    public FileDownloadTask(OkHttpClient client, DownloadQueue queue, Handler handler, String savePath, String url, boolean postCallbacks, TransferListener listener) {
        super(client, queue, handler, url, postCallbacks, listener);
        this.savePath = savePath;
        this.url = url;
    }

    private void deleteFile(File file){
        if(null != file && file.exists()){
            file.delete();
        }
    }

    public void download(String path, final String url){
        File tempFile = new File(path + ".temp");
        if(tempFile.exists()){
            tempFile.delete();
        }

        notifyStart(url);

        Response response = null;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        int progress = 0;
        try {
            Request request = new Request.Builder().url(url).build();
            response = client.newCall(request).execute();
            if(response != null && response.isSuccessful()){
                long count = NumberUtils.parseLong(response.header("Content-Length", "1"), 1L);
                long currentSize = 0;

                inputStream = response.body().byteStream();
                outputStream = new FileOutputStream(tempFile);
                byte[] chunk = new byte[8192];
                int len;
                while ((len = inputStream.read(chunk)) > 0){
                    outputStream.write(chunk, 0, len);
                    currentSize += len;
                    // Percent done from the bytes read so far: 2500 of 10000 bytes gives 25. A
                    // notification goes out only when this whole-number value rises, so there is
                    // at most one update per percent step.
                    int currentProgress = (int) (currentSize * 1f / count * 100);
                    if(currentProgress > progress){
                        // Kept on the task so DownloadQueue.enqueue can replay the latest value to
                        // a listener attached later.
                        this.progress = progress = currentProgress;
                        notifyProgress(url, progress);
                    }
                    // The flag is checked after each chunk is written, so cancellation takes
                    // effect within one read; the partial temp file is deleted and no success or
                    // error is reported.
                    if(cancelled){
                        deleteFile(tempFile);
                        break;
                    }
                }

                if(!cancelled){
                    tempFile.renameTo(new File(path));

                    notifySuccess(url, path);
                }
            } else {
                notifyError(url,"下载失败！");
            }
        } catch (Exception e) {
            Logger.log(e.toString());
            e.printStackTrace();

            // An interruption produces no error callback and leaves the temp file in place; any
            // other failure deletes the partial file and reports the exception message.
            if(!(e instanceof InterruptedException)){
                deleteFile(tempFile);
                notifyError(url, e.getMessage());
            }

        } finally {
            try {
                if(null != response && null != response.body())response.body().close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(null != outputStream){
                try {
                    outputStream.close();
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
            if(null != inputStream){
                try {
                    inputStream.close();
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
            // Runs whether the download succeeded, failed or was cancelled, which frees this key
            // for a later request and lets the next waiting task start.
            queue.removeTask(key);
            queue.startNext();
        }

    }

    @Override
    public boolean equals(Object obj) {
        // Two download tasks are equal when their URLs match; a null url here is caught and
        // treated as unequal.
        if(obj != null && obj instanceof  FileDownloadTask){
            try {
                FileDownloadTask task = (FileDownloadTask) obj;
                return url.equals(task.url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Entry point when the queue's executor runs this task; all work happens synchronously on that
     * pool thread.
     */
    @Override
    public void run() {
        download(savePath, url);
    }
}
