// Stand-in for the JCE library's reader: finds a field by tag in the current struct; an absent field keeps the value passed in (null for objects).
package com.duowan.taf.jce;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class JceInputStream {
    private final byte[] buf;
    private int pos;
    private int structStart;
    private int type;

    public JceInputStream(byte[] data) {
        buf = data == null ? new byte[0] : data;
    }

    private long varint() {
        long v = 0;
        int shift = 0;
        while (true) {
            if (pos >= buf.length) {
                throw new JceDecodeException("truncated data");
            }
            int b = buf[pos++] & 0xFF;
            v |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return v;
            }
            shift += 7;
        }
    }

    /** Moves to the field with this tag in the current struct; true when found (type set, position at the value). */
    private boolean seek(int tag, boolean required) {
        // Tries from the current position first and then rescans from the start of the struct, so
        // fields can be read in any tag order. The JCE library's reader only skips forward, so
        // there a field asked for after a higher tag is treated as absent, or throws when it is
        // required.
        if (findFrom(pos, tag) || findFrom(structStart, tag)) {
            return true;
        }
        if (required) {
            throw new JceDecodeException("required field " + tag + " missing");
        }
        return false;
    }

    private boolean findFrom(int from, int tag) {
        int save = pos;
        pos = from;
        while (pos < buf.length) {
            int at = pos;
            // In this stub a head is one varint holding the tag shifted left by three, ORed with
            // the type. The JCE library instead packs the type into the low four bits of the first
            // byte with the tag above it, so this stub's bytes and the library's bytes do not
            // decode as each other.
            long h = varint();
            int t = (int) (h >>> 3);
            int ty = (int) (h & 7);
            if (ty == JceType.STRUCT_END) {
                break;
            }
            if (t == tag) {
                type = ty;
                return true;
            }
            skipValue(ty);
            if (at == pos) {
                break;
            }
        }
        pos = save;
        return false;
    }

    private void skipValue(int ty) {
        switch (ty) {
            case JceType.INT:
                varint();
                break;
            case JceType.STRING:
            case JceType.BYTES:
                int len = (int) varint();
                pos += len;
                break;
            case JceType.STRUCT:
                skipStruct();
                break;
            case JceType.LIST:
                for (long n = varint(); n > 0; n--) {
                    skipField();
                }
                break;
            case JceType.MAP:
                for (long n = varint(); n > 0; n--) {
                    skipField();
                    skipField();
                }
                break;
            default:
                throw new JceDecodeException("bad type " + ty);
        }
    }

    private void skipField() {
        skipValue((int) (varint() & 7));
    }

    private void skipStruct() {
        while (true) {
            int ty = (int) (varint() & 7);
            if (ty == JceType.STRUCT_END) {
                return;
            }
            skipValue(ty);
        }
    }

    private void expect(int ty) {
        if (type != ty) {
            throw new JceDecodeException("type mismatch: " + type + " where " + ty + " expected");
        }
    }

    private long readLong() {
        expect(JceType.INT);
        long z = varint();
        // Integers are zigzag varints here, while the JCE library stores them big-endian in the
        // narrowest fixed width of one, two, four or eight bytes, and writes a zero as a head
        // alone.
        return (z >>> 1) ^ -(z & 1);
    }

    public long read(long v, int tag, boolean required) {
        return seek(tag, required) ? readLong() : v;
    }

    public int read(int v, int tag, boolean required) {
        return seek(tag, required) ? (int) readLong() : v;
    }

    public short read(short v, int tag, boolean required) {
        return seek(tag, required) ? (short) readLong() : v;
    }

    public byte read(byte v, int tag, boolean required) {
        return seek(tag, required) ? (byte) readLong() : v;
    }

    public boolean read(boolean v, int tag, boolean required) {
        return seek(tag, required) ? readLong() != 0 : v;
    }

    public String readString(int tag, boolean required) {
        return seek(tag, required) ? readStringValue() : null;
    }

    private String readStringValue() {
        expect(JceType.STRING);
        int n = (int) varint();
        String s = new String(buf, pos, n, StandardCharsets.UTF_8);
        pos += n;
        return s;
    }

    private byte[] readBytesValue() {
        expect(JceType.BYTES);
        int n = (int) varint();
        byte[] b = new byte[n];
        System.arraycopy(buf, pos, b, 0, n);
        pos += n;
        return b;
    }

    /** Reads a struct of the template's class into a new instance; null when absent. */
    public JceStruct read(JceStruct template, int tag, boolean required) {
        return seek(tag, required) ? readStructValue(template) : null;
    }

    private JceStruct readStructValue(JceStruct template) {
        expect(JceType.STRUCT);
        JceStruct s;
        try {
            s = template.getClass().newInstance();
        } catch (Exception e) {
            throw new JceDecodeException("cannot create " + template.getClass().getName());
        }
        int outer = structStart;
        structStart = pos;
        s.readFrom(this);
        pos = structStart;
        skipStruct();
        structStart = outer;
        return s;
    }

    /**
     * Reads a value shaped like the template: a boxed number or string, a struct, a list whose first
     * element gives the element type, a map whose first entry gives key and value types, or a byte
     * array. Null when absent.
     */
    public <T> Object read(T template, int tag, boolean required) {
        return seek(tag, required) ? readValue(template) : null;
    }

    private Object readValue(Object template) {
        if (template instanceof JceStruct) {
            return readStructValue((JceStruct) template);
        }
        if (template instanceof String) {
            return readStringValue();
        }
        if (template instanceof byte[]) {
            return readBytesValue();
        }
        if (template instanceof Integer) {
            return (int) readLong();
        }
        if (template instanceof Long) {
            return readLong();
        }
        if (template instanceof Short) {
            return (short) readLong();
        }
        if (template instanceof Byte) {
            return (byte) readLong();
        }
        if (template instanceof Boolean) {
            return readLong() != 0;
        }
        if (template instanceof Collection) {
            expect(JceType.LIST);
            Iterator<?> it = ((Collection<?>) template).iterator();
            Object elem = it.hasNext() ? it.next() : null;
            int n = (int) varint();
            List<Object> list = new ArrayList<>(n);
            for (int i = 0; i < n; i++) {
                type = (int) (varint() & 7);
                list.add(readElement(elem));
            }
            return list;
        }
        if (template instanceof Map) {
            expect(JceType.MAP);
            Iterator<? extends Map.Entry<?, ?>> it = ((Map<?, ?>) template).entrySet().iterator();
            Map.Entry<?, ?> e = it.hasNext() ? it.next() : null;
            int n = (int) varint();
            Map<Object, Object> map = new HashMap<>();
            for (int i = 0; i < n; i++) {
                type = (int) (varint() & 7);
                Object k = readElement(e == null ? null : e.getKey());
                type = (int) (varint() & 7);
                map.put(k, readElement(e == null ? null : e.getValue()));
            }
            return map;
        }
        throw new JceDecodeException("cannot read into " + template);
    }

    private Object readElement(Object template) {
        if (template == null) {
            // No template: numbers come back as Long, strings as String.
            if (type == JceType.INT) {
                return readLong();
            }
            if (type == JceType.STRING) {
                return readStringValue();
            }
            throw new JceDecodeException("element type unknown");
        }
        return readValue(template);
    }
}
