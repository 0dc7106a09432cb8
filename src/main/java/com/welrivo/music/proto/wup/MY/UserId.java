/*
 * Holds a long user id and two strings, sVersion and sGuid, at tags 0, 1 and 2 of a JCE struct.
 * TrimUrlReq and UserInfoReq embed it as their tag-0 field. writeTo, readFrom, equals and hashCode
 * all cover the three fields in that order.
 */
package com.welrivo.music.proto.wup.MY;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * UserId
 * 用户账户ID
 */
public class UserId extends JceStruct implements Cloneable{

    public long lUid;

    public String sVersion;

    public String sGuid;

    public UserId() {
        // These defaults make every field non-null, so a default UserId writes all three tags.
        lUid = 0L;
        sVersion = "";
        sGuid = "";
    }

    /**
     * Null strings are kept as passed, and each one later leaves its tag out of the encoded form.
     */
    public UserId(long lUid, String sVersion, String sGuid) {
        this.lUid = lUid;
        this.sVersion = sVersion;
        this.sGuid = sGuid;
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(lUid, "lUid");
        _ds.display(sVersion, "sVersion");
        _ds.display(sGuid, "sGuid");
    }

    @Override
    public boolean equals(Object _o) {
        if (this == _o)
            return true;

        if (_o == null) {
            return false;
        }

        if (UserId.class != _o.getClass()) {
            return false;
        }

        UserId _t = (UserId) _o;
        if (!JceUtil.equals(lUid, _t.lUid))
            return false;

        if (!JceUtil.equals(sVersion, _t.sVersion))
            return false;

        if (!JceUtil.equals(sGuid, _t.sGuid))
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Example: with field hashes 1, 2 and 3, the result is ((31 + 1) * 31 + 2) * 31 + 3 =
        // 30817.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(lUid), JceUtil.hashCode(sVersion), JceUtil.hashCode(sGuid)});
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(lUid, 0);
        if (null != sVersion) {
            _os.write(sVersion, 1);
        }
        if (null != sGuid) {
            _os.write(sGuid, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Tags 0 to 2 here must stay in step with writeTo; changing one side alone would read
        // values into the wrong fields.
        this.lUid = _is.read(lUid, 0, false);
        this.sVersion = _is.readString(1, false);
        this.sGuid = _is.readString(2, false);
    }

    @Override
    public Object clone() {
        Object ret = null;
        try {
            ret = (UserId) super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return ret;
    }

    public String className() {
        return "MY.UserId";
    }

    public String fullClassName() {
        return "com.welrivo.music.proto.wup.MY.UserId";
    }

}
