/*
 * Carries a logoff request as a JCE struct, with a user id at tag 0 and an open-id string at tag
 * 1. writeTo and readFrom must use the same tag numbers for these two fields. readFrom decodes the
 * id through a static prototype that every instance shares. equals and hashCode cover the same two
 * fields, so two requests with the same id and open-id compare equal.
 */
package com.welrivo.music.proto.wup.MY;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class LogoffReq extends JceStruct implements Cloneable {

    public UserId tId = null;
    public String sOpenId = "";
    /**
     * Prototype given to the input stream so it knows which struct type to decode at tag 0; it is
     * created on the first readFrom and shared by all instances.
     */
    static UserId cache_tId;

    public LogoffReq() {
    }

    public LogoffReq(UserId tId, String openId) {
        this.tId = tId;
        this.sOpenId = openId;
    }

    public String className() {
        return "MY.LogoffReq";
    }

    public String fullClassName() {
        return "com.welrivo.music.proto.wup.MY.LogoffReq";
    }

    @Override // java.lang.Object
    public Object clone() {
        Object o = null;
        try {
            // Shallow copy: the clone points at the same UserId object; if the exception were
            // thrown it would be swallowed and null returned.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream _os) {
        // A null field is skipped rather than written, so a reader of this message finds that tag
        // absent.
        if (this.tId != null) {
            _os.write(this.tId, 0);
        }
        if (this.sOpenId != null) {
            _os.write(this.sOpenId, 1);
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // The false flag marks tag 0 as optional, so a message without an id does not fail at this
        // step.
        this.tId = (UserId) _is.read(cache_tId, 0, false);
        this.sOpenId = _is.readString(1, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.sOpenId, "sOpenId");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing exact classes means an instance of a subclass never equals a LogoffReq.
        if (o == null || LogoffReq.class != o.getClass()) {
            return false;
        }
        LogoffReq t = (LogoffReq) o;
        if (JceUtil.equals(this.tId, t.tId) && JceUtil.equals(this.sOpenId, t.sOpenId)) {
            return true;
        }
        return false;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Hashes the same two fields that equals compares, in tag order, so equal requests always
        // get equal hashes.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.sOpenId)});
    }
}
