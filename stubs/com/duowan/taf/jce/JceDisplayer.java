// Stand-in for the JCE library's debug printer: one "name: value" line per field, nested structs indented.
package com.duowan.taf.jce;

import java.util.Collection;

public class JceDisplayer {
    private final StringBuilder sb;
    private final int level;

    public JceDisplayer(StringBuilder sb, int level) {
        this.sb = sb;
        this.level = level;
    }

    private void line(String name, Object value) {
        for (int i = 0; i < level; i++) {
            sb.append('\t');
        }
        sb.append(name).append(": ").append(value).append('\n');
    }

    public JceDisplayer display(int v, String name) {
        line(name, v);
        return this;
    }

    public JceDisplayer display(long v, String name) {
        line(name, v);
        return this;
    }

    public JceDisplayer display(String v, String name) {
        line(name, v);
        return this;
    }

    public JceDisplayer display(JceStruct v, String name) {
        // Only the opening "{" line is written; the library's displayer also ends a nested struct
        // with a "}" line at this level.
        line(name, v == null ? "null" : "{");
        if (v != null) {
            v.display(sb, level + 1);
        }
        return this;
    }

    public <T> JceDisplayer display(Collection<T> v, String name) {
        line(name, v == null ? "null" : v.size() + " items");
        if (v != null) {
            for (T e : v) {
                if (e instanceof JceStruct) {
                    new JceDisplayer(sb, level + 1).display((JceStruct) e, "");
                } else {
                    new JceDisplayer(sb, level + 1).line("", e);
                }
            }
        }
        return this;
    }
}
