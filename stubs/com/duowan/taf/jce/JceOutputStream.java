// Stand-in for the JCE library's writer: each field is a head (tag, type) and its value; null values are left out.
package com.duowan.taf.jce;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Map;

public class JceOutputStream {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    public byte[] toByteArray() {
        return out.toByteArray();
    }

    private void varint(long v) {
        while ((v & ~0x7FL) != 0) {
            out.write((int) ((v & 0x7F) | 0x80));
            v >>>= 7;
        }
        out.write((int) v);
    }

    private void head(int tag, int type) {
        varint(((long) tag << 3) | type);
    }

    public void write(long v, int tag) {
        head(tag, JceType.INT);
        // Every integer is written as a zigzag varint in this stub. The JCE library picks the
        // narrowest fixed width that holds the value, so 300 goes there as a two-byte short.
        varint((v << 1) ^ (v >> 63));
    }

    public void write(int v, int tag) {
        write((long) v, tag);
    }

    public void write(short v, int tag) {
        write((long) v, tag);
    }

    public void write(byte v, int tag) {
        write((long) v, tag);
    }

    public void write(boolean v, int tag) {
        write(v ? 1L : 0L, tag);
    }

    public void write(String v, int tag) {
        if (v == null) {
            return;
        }
        byte[] b = v.getBytes(StandardCharsets.UTF_8);
        head(tag, JceType.STRING);
        varint(b.length);
        out.write(b, 0, b.length);
    }

    public void write(byte[] v, int tag) {
        if (v == null) {
            return;
        }
        head(tag, JceType.BYTES);
        varint(v.length);
        out.write(v, 0, v.length);
    }

    public void write(JceStruct v, int tag) {
        if (v == null) {
            return;
        }
        head(tag, JceType.STRUCT);
        v.writeTo(this);
        head(0, JceType.STRUCT_END);
    }

    public <T> void write(Collection<T> v, int tag) {
        if (v == null) {
            return;
        }
        head(tag, JceType.LIST);
        // The element count is a bare varint here, whereas the JCE library writes it as an int
        // field under tag 0 ahead of the elements.
        varint(v.size());
        for (T e : v) {
            write(e, 0);
        }
    }

    public <K, V> void write(Map<K, V> v, int tag) {
        if (v == null) {
            return;
        }
        head(tag, JceType.MAP);
        varint(v.size());
        for (Map.Entry<K, V> e : v.entrySet()) {
            write(e.getKey(), 0);
            write(e.getValue(), 1);
        }
    }

    /** Writes any value the typed writers take (boxed numbers, strings, structs, lists, maps, byte arrays). */
    public void write(Object v, int tag) {
        if (v == null) {
            return;
        }
        if (v instanceof Boolean) {
            write(((Boolean) v).booleanValue(), tag);
        } else if (v instanceof Number) {
            write(((Number) v).longValue(), tag);
        } else if (v instanceof String) {
            write((String) v, tag);
        } else if (v instanceof JceStruct) {
            write((JceStruct) v, tag);
        } else if (v instanceof Collection) {
            write((Collection<?>) v, tag);
        } else if (v instanceof Map) {
            write((Map<?, ?>) v, tag);
        } else if (v instanceof byte[]) {
            write((byte[]) v, tag);
        } else {
            throw new IllegalArgumentException("cannot write " + v.getClass().getName());
        }
    }
}
