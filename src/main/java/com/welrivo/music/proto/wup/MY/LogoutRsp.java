/*
 * Carries a logout reply as a JCE struct holding one message string at tag 0, with encoding,
 * decoding, display and equality all keyed on that string.
 */
package com.welrivo.music.proto.wup.MY;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class LogoutRsp extends JceStruct implements Cloneable {

    /**
     * Defaults to an empty string rather than null, so writeTo emits tag 0 unless a caller sets
     * null.
     */
    public String sMsg = "";

    public LogoutRsp() {
    }

    public LogoutRsp(String msg) {
        this.sMsg = msg;
    }

    public String className() {
        return "MY.LogoutRsp";
    }

    public String fullClassName() {
        return "com.welrivo.music.proto.wup.MY.LogoutRsp";
    }

    @Override // java.lang.Object
    public Object clone() {
        Object o = null;
        try {
            // Copies the field reference; strings are immutable, so sharing it between the copies
            // is harmless.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream _os) {
        // The null check keeps a missing message out of the stream instead of writing it.
        if (this.sMsg != null) {
            _os.write(this.sMsg, 0);
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        // Tag 0 is read as optional, matching the single tag written above.
        this.sMsg = _is.readString(0, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder _os, int _level) {
        // Writes sMsg with its label at the given indent level into the caller's builder.
        new JceDisplayer(_os, _level).display(this.sMsg, "sMsg");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || LogoutRsp.class != o.getClass()) {
            return false;
        }
        LogoutRsp t = (LogoutRsp) o;
        // Equality holds exactly when the two messages match under JceUtil.equals.
        if (JceUtil.equals(this.sMsg, t.sMsg)) {
            return true;
        }
        return false;
    }

    @Override // java.lang.Object
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sMsg)});
    }
}
