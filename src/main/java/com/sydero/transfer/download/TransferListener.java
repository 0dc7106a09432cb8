/*
 * Callbacks for one transfer's start, percent progress, failure message and final result.
 */
package com.sydero.transfer.download;

public interface TransferListener {
    void onStart(String url);
    void onProgress(String url, int progress);
    void onError(String url, String message);
    void onSuccess(String url, String path);
}
