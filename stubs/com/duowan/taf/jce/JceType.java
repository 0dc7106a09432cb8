// Stand-in for the JCE library: the wire types of the tagged encoding that JceOutputStream writes.
package com.duowan.taf.jce;

final class JceType {
    static final int INT = 0;          // zigzag varint: byte, short, int, long, boolean
    static final int STRING = 1;       // varint length + UTF-8 bytes
    static final int STRUCT = 2;       // fields follow, closed by STRUCT_END
    static final int STRUCT_END = 3;
    static final int LIST = 4;         // varint count, then each element under tag 0
    static final int MAP = 5;          // varint count, then key under tag 0 and value under tag 1
    static final int BYTES = 6;        // varint length + raw bytes

    private JceType() {
    }
}
