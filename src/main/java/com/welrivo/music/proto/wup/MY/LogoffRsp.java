/*
 * Carries a logoff reply as a JCE struct with one string field, sMsg, at tag 0; serialization,
 * display, equality and hashing all rest on that single field.
 */
package com.welrivo.music.proto.wup.MY;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class LogoffRsp extends JceStruct implements Cloneable {

    /**
     * Starts empty, so a default-built reply still writes tag 0; passing null to the constructor
     * makes writeTo leave the tag out.
     */
    public String sMsg = "";

    public LogoffRsp() {
    }

    public LogoffRsp(String msg) {
        this.sMsg = msg;
    }

    public String className() {
        return "MY.LogoffRsp";
    }

    public String fullClassName() {
        return "com.welrivo.music.proto.wup.MY.LogoffRsp";
    }

    @Override // java.lang.Object
    public Object clone() {
        Object o = null;
        try {
            // Field-by-field copy; the exception path would return null instead of throwing.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream _os) {
        // Null is never written; the tag is simply omitted from the output.
        if (this.sMsg != null) {
            _os.write(this.sMsg, 0);
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        // Optional read of tag 0, matching the tag used in writeTo.
        this.sMsg = _is.readString(0, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder _os, int _level) {
        new JceDisplayer(_os, _level).display(this.sMsg, "sMsg");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Exact class match, so subclasses never compare equal.
        if (o == null || LogoffRsp.class != o.getClass()) {
            return false;
        }
        LogoffRsp t = (LogoffRsp) o;
        if (JceUtil.equals(this.sMsg, t.sMsg)) {
            return true;
        }
        return false;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Wraps the single field's hash in an array so the same scheme as the multi-field structs
        // applies.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sMsg)});
    }
}
