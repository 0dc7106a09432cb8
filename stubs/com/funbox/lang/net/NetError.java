// Stand-in for the funbox request library: result codes a request gets when no server reply came back.
package com.funbox.lang.net;

public final class NetError {
    /** The device had no network. */
    public static final int NO_NETWORK = -10001;
    /** The request was sent but no usable reply came back. */
    public static final int FAILED = -10002;

    private NetError() {
    }
}
