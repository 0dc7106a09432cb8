/*
 * Carries the reply to the sort-key change as a JCE struct holding one message string at tag 0.
 * That string drives serialization, display, equality and hashing.
 */
package com.welrivo.music.proto.wup.MY;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class ModMomClassifySortRsp extends JceStruct implements Cloneable {

    /**
     * Defaults to empty, so tag 0 is present in a default-built reply.
     */
    public String sMsg = "";

    public ModMomClassifySortRsp() {
    }

    /**
     * May receive null, which makes writeTo skip tag 0.
     */
    public ModMomClassifySortRsp(String sMsg) {
        this.sMsg = sMsg;
    }

    public String className() {
        return "MY.ModMomClassifySortRsp";
    }

    public String fullClassName() {
        return "com.welrivo.music.proto.wup.MY.ModMomClassifySortRsp";
    }

    @Override // java.lang.Object
    public Object clone() {
        Object o = null;
        try {
            // Field copy sharing the immutable message string; an exception here would be
            // swallowed and null returned.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream _os) {
        // Writes tag 0 only when there is a non-null message.
        if (this.sMsg != null) {
            _os.write(this.sMsg, 0);
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        // Reads tag 0 as optional, the one tag this struct uses.
        this.sMsg = _is.readString(0, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder _os, int _level) {
        // Appends the labelled message at the caller's indent level.
        new JceDisplayer(_os, _level).display(this.sMsg, "sMsg");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Null and objects of any other class, subclasses included, are rejected here.
        if (o == null || ModMomClassifySortRsp.class != o.getClass()) {
            return false;
        }
        ModMomClassifySortRsp t = (ModMomClassifySortRsp) o;
        if (JceUtil.equals(this.sMsg, t.sMsg)) {
            return true;
        }
        return false;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Hash of the single field, matching what equals compares.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sMsg)});
    }
}
