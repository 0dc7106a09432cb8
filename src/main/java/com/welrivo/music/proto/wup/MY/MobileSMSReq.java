/*
 * Carries a request tied to a phone number as a JCE struct, with a user id at tag 0 and the phone
 * string at tag 1. writeTo and readFrom walk the fields in the same tag order. The id is decoded
 * through a static prototype that all instances share. equals, hashCode and display cover both
 * fields.
 */
package com.welrivo.music.proto.wup.MY;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class MobileSMSReq extends JceStruct implements Cloneable {

    public UserId tId = null;
    public String sPhone = "";
    /**
     * Type prototype for decoding tag 0; it is built once on the first readFrom and then reused by
     * every instance.
     */
    static UserId cache_tId;

    public MobileSMSReq() {
    }

    public MobileSMSReq(UserId tId, String phone) {
        this.tId = tId;
        this.sPhone = phone;
    }

    public String className() {
        return "MY.MobileSMSReq";
    }

    public String fullClassName() {
        return "com.welrivo.music.proto.wup.MY.MobileSMSReq";
    }

    @Override // java.lang.Object
    public Object clone() {
        Object o = null;
        try {
            // Shallow copy: the phone string and UserId object are shared with the original.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream _os) {
        // Each reference field is written only when non-null, so an unset id or phone is simply
        // absent from the message.
        if (this.tId != null) {
            _os.write(this.tId, 0);
        }
        if (this.sPhone != null) {
            _os.write(this.sPhone, 1);
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        // The prototype must exist before the read below, because the stream uses it to decode the
        // nested struct.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) _is.read(cache_tId, 0, false);
        // The phone is read from tag 1 as optional, matching the tag writeTo uses.
        this.sPhone = _is.readString(1, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        // Fields are labelled in tag order, so the debug text follows the wire layout.
        _ds.display(this.sPhone, "sPhone");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || MobileSMSReq.class != o.getClass()) {
            return false;
        }
        MobileSMSReq t = (MobileSMSReq) o;
        // Both the id and the phone must match for two requests to be equal.
        if (JceUtil.equals(this.tId, t.tId) && JceUtil.equals(this.sPhone, t.sPhone)) {
            return true;
        }
        return false;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Combines the two field hashes in tag order, keeping hashCode consistent with equals.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.sPhone)});
    }
}
