/*
 * Holds a UserId at tag 0, an int at tag 1 and two longs at tags 2 and 3, serialized in the JCE
 * tagged format. writeTo and readFrom use the same tag numbers. tId is read through a static
 * UserId template built on first use and is left out of the output when null.
 */
package com.welrivo.music.proto.wup.MY;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class MomentListReq extends JceStruct implements Cloneable {

    public MomentListReq()
    {
        tId = null;
        iType = 0;
        // Both longs default to 0 and tId to null, so a default-built request writes tags 1, 2 and
        // 3 as zeros and no tag 0.
        lNextId = 0L;
        lUserId = 0L;
    }

    public Object clone()
    {
        Object o = null;
        // Shallow copy, so the clone shares the UserId instance.
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {}
        return o;
    }


    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(iType, "iType");
        _ds.display(lNextId, "lNextId");
        _ds.display(lUserId, "lUserId");
    }

    public boolean equals(Object o)
    {
        if(this == o)
            return true;
        if(o == null)
            return false;
        if(MomentListReq.class != o.getClass())
            return false;
        MomentListReq t = (MomentListReq)o;
        return JceUtil.equals(tId, t.tId) && JceUtil.equals(iType, t.iType) && JceUtil.equals(lNextId, t.lNextId) && JceUtil.equals(lUserId, t.lUserId);
    }

    public int hashCode()
    {
        // Uses the same four fields as equals, each hashed by JceUtil before Arrays.hashCode
        // combines them.
        return Arrays.hashCode(new int[] { JceUtil.hashCode(tId), JceUtil.hashCode(iType), JceUtil.hashCode(lNextId), JceUtil.hashCode(lUserId) });
    }

    public void readFrom(JceInputStream _is)
    {
        if(cache_tId == null)
        {
            cache_tId = new UserId();
        }
        tId = (UserId)_is.read(cache_tId, 0, false);
        // Primitive fields pass their current values as defaults, so if tags 1 to 3 are absent,
        // iType, lNextId and lUserId keep the values they had before the call.
        iType = _is.read(iType, 1, false);
        lNextId = _is.read(lNextId, 2, false);
        lUserId = _is.read(lUserId, 3, false);
    }

    public void writeTo(JceOutputStream _os)
    {
        if(null != tId) {
            _os.write(tId, 0);
        }
        _os.write(iType, 1);
        _os.write(lNextId, 2);
        _os.write(lUserId, 3);
    }

    public MomentListReq(UserId tId, int iType, long lNextId, long lUserId)
    {
        this.tId = tId;
        this.iType = iType;
        this.lNextId = lNextId;
        this.lUserId = lUserId;
    }

    public String className()
    {
        return "MY.MomentListReq";
    }

    public String fullClassName()
    {
        return "com.welrivo.music.proto.wup.MY.MomentListReq";
    }

    static UserId cache_tId;

    public UserId tId;
    public int iType;
    public long lNextId;
    public long lUserId;
}
