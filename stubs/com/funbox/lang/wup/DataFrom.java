// Stand-in for the funbox request library: which source answered a request.
package com.funbox.lang.wup;

public enum DataFrom {
    Net,
    Cache
}
