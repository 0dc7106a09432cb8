/*
 * Carries a logout request as a JCE struct whose only field is a user id at tag 0. readFrom
 * decodes that id through a static prototype shared across instances, and equals and hashCode both
 * depend on that id alone.
 */
package com.welrivo.music.proto.wup.MY;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class LogoutReq extends JceStruct implements Cloneable {

    public UserId tId = null;
    /**
     * Shared prototype that tells the stream what struct type sits at tag 0; it is created the
     * first time any instance runs readFrom.
     */
    static UserId cache_tId;

    public LogoutReq() {
    }

    public LogoutReq(UserId tId) {
        this.tId = tId;
    }

    public String className() {
        return "MY.LogoutReq";
    }

    public String fullClassName() {
        return "com.welrivo.music.proto.wup.MY.LogoutReq";
    }

    @Override // java.lang.Object
    public Object clone() {
        Object o = null;
        try {
            // Shallow copy, so the clone and the original share one UserId object.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream _os) {
        // With no id set nothing is written, which gives an empty struct body.
        if (this.tId != null) {
            _os.write(this.tId, 0);
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            // Created lazily so the prototype exists before the first decode needs it.
            cache_tId = new UserId();
        }
        // The id is optional on the wire (false), and the cast relies on the prototype being a
        // UserId.
        this.tId = (UserId) _is.read(cache_tId, 0, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder _os, int _level) {
        new JceDisplayer(_os, _level).display(this.tId, "tId");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // A null argument or any other class, including a subclass, fails here.
        if (o == null || LogoutReq.class != o.getClass()) {
            return false;
        }
        LogoutReq t = (LogoutReq) o;
        if (JceUtil.equals(this.tId, t.tId)) {
            return true;
        }
        return false;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Hash depends only on tId, the same field equals compares.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId)});
    }
}
