// Stand-in for the WUP library's packet: a servant name, a function name and named JCE-encoded values, as one byte array.
package com.duowan.jce.wup;

import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;

import java.util.HashMap;
import java.util.Map;

public class UniPacket {
    private String servantName = "";
    private String funcName = "";
    private final Map<String, byte[]> values = new HashMap<>();

    public String getServantName() {
        return servantName;
    }

    public void setServantName(String servantName) {
        this.servantName = servantName;
    }

    public String getFuncName() {
        return funcName;
    }

    public void setFuncName(String funcName) {
        this.funcName = funcName;
    }

    /** Stores a value (struct, string, boxed number, list ...) under a name; null removes it. */
    public <T> void put(String name, T value) {
        if (value == null) {
            values.remove(name);
            return;
        }
        JceOutputStream os = new JceOutputStream();
        os.write(value, 0);
        values.put(name, os.toByteArray());
    }

    /** Decodes the value stored under the name in the shape of the template; null when absent. */
    @SuppressWarnings("unchecked")
    public <T> T getByClass(String name, T template) {
        byte[] b = values.get(name);
        if (b == null) {
            return null;
        }
        return (T) new JceInputStream(b).read(template, 0, false);
    }

    public byte[] encode() {
        JceOutputStream os = new JceOutputStream();
        os.write(servantName, 0);
        os.write(funcName, 1);
        os.write(values, 2);
        return os.toByteArray();
    }

    @SuppressWarnings("unchecked")
    public void decode(byte[] data) {
        JceInputStream is = new JceInputStream(data);
        servantName = is.readString(0, false);
        funcName = is.readString(1, false);
        Map<String, byte[]> template = new HashMap<>();
        template.put("", new byte[0]);
        Map<String, byte[]> m = (Map<String, byte[]>) is.read(template, 2, false);
        values.clear();
        if (m != null) {
            values.putAll(m);
        }
    }
}
