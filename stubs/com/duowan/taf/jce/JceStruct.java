// Stand-in for the JCE library's struct base class: a struct writes and reads its own tagged fields.
package com.duowan.taf.jce;

public abstract class JceStruct {

    public abstract void writeTo(JceOutputStream os);

    public abstract void readFrom(JceInputStream is);

    public void display(StringBuilder sb, int level) {
    }

    public byte[] toByteArray() {
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        return os.toByteArray();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        display(sb, 0);
        return sb.toString();
    }
}
