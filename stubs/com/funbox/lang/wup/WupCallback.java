// Stand-in for the funbox request library: receives a request's response on the main thread.
package com.funbox.lang.wup;

public interface WupCallback {
    void onResponse(WupResponse response);
}
