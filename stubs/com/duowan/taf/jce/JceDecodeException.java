// Stand-in for the JCE library: thrown when bytes do not decode.
package com.duowan.taf.jce;

public class JceDecodeException extends RuntimeException {
    public JceDecodeException(String msg) {
        super(msg);
    }
}
