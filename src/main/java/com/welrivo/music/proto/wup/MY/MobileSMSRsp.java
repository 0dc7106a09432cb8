/*
 * Carries the reply to the phone-number request as a JCE struct with one message string at tag 0,
 * which is serialized, displayed, compared and hashed.
 */
package com.welrivo.music.proto.wup.MY;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class MobileSMSRsp extends JceStruct implements Cloneable {

    /**
     * Empty by default, so a fresh reply writes tag 0 with an empty message.
     */
    public String sMsg = "";

    public MobileSMSRsp() {
    }

    public MobileSMSRsp(String msg) {
        this.sMsg = msg;
    }

    public String className() {
        return "MY.MobileSMSRsp";
    }

    public String fullClassName() {
        return "com.welrivo.music.proto.wup.MY.MobileSMSRsp";
    }

    @Override // java.lang.Object
    public Object clone() {
        Object o = null;
        try {
            // Plain field copy; the exception path yields null.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream _os) {
        // Skipping null keeps writeTo from passing a null string to the stream.
        if (this.sMsg != null) {
            _os.write(this.sMsg, 0);
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        // Reads tag 0 without requiring it, so a message lacking it does not fail at this step.
        this.sMsg = _is.readString(0, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder _os, int _level) {
        // Appends the labelled message at the given indent level.
        new JceDisplayer(_os, _level).display(this.sMsg, "sMsg");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The exact class test rules out subclasses and null.
        if (o == null || MobileSMSRsp.class != o.getClass()) {
            return false;
        }
        MobileSMSRsp t = (MobileSMSRsp) o;
        if (JceUtil.equals(this.sMsg, t.sMsg)) {
            return true;
        }
        return false;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Single-field hash built the same way as in the multi-field structs.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sMsg)});
    }
}
