/*
 * Carries the reply to a classify change as a JCE struct with one message string at tag 0, used by
 * encoding, decoding, display and equality alike.
 */
package com.welrivo.music.proto.wup.MY;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class ModClassifyInfoRsp extends JceStruct implements Cloneable {

    /**
     * Empty rather than null by default, so tag 0 is written unless a caller clears it.
     */
    public String sMsg = "";

    public ModClassifyInfoRsp() {
    }

    /**
     * Accepts null, which writeTo then leaves out of the message.
     */
    public ModClassifyInfoRsp(String sMsg) {
        this.sMsg = sMsg;
    }

    public String className() {
        return "MY.ModClassifyInfoRsp";
    }

    public String fullClassName() {
        return "com.welrivo.music.proto.wup.MY.ModClassifyInfoRsp";
    }

    @Override // java.lang.Object
    public Object clone() {
        Object o = null;
        try {
            // Shallow field copy; the swallowed exception path would return null.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream _os) {
        // A null message is omitted, not written.
        if (this.sMsg != null) {
            _os.write(this.sMsg, 0);
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        // Optional read of tag 0, matching writeTo.
        this.sMsg = _is.readString(0, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder _os, int _level) {
        // Labelled output of the single field at the given indent.
        new JceDisplayer(_os, _level).display(this.sMsg, "sMsg");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || ModClassifyInfoRsp.class != o.getClass()) {
            return false;
        }
        ModClassifyInfoRsp t = (ModClassifyInfoRsp) o;
        // Two replies are equal when their messages match under JceUtil.equals.
        if (JceUtil.equals(this.sMsg, t.sMsg)) {
            return true;
        }
        return false;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // The hash follows the one field equals uses.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sMsg)});
    }
}
