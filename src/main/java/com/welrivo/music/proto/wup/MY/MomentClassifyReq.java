/*
 * Holds a UserId at tag 0 and an int at tag 1 for the JCE tagged format. readFrom lazily builds a
 * static UserId that serves as the type template for tag 0. writeTo skips tId when it is null but
 * always writes iFrom.
 */
package com.welrivo.music.proto.wup.MY;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class MomentClassifyReq extends JceStruct implements Cloneable {

    public MomentClassifyReq()
    {
        // With tId null, a default-built request writes just tag 1, holding 0.
        tId = null;
        iFrom = 0;
    }

    public Object clone()
    {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {}
        return o;
    }


    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(iFrom, "iFrom");
    }

    public boolean equals(Object o)
    {
        if(this == o)
            return true;
        if(o == null)
            return false;
        // An exact class match is required, so a subclass instance never equals a
        // MomentClassifyReq.
        if(MomentClassifyReq.class != o.getClass())
            return false;
        MomentClassifyReq t = (MomentClassifyReq)o;
        return JceUtil.equals(tId, t.tId) && JceUtil.equals(iFrom, t.iFrom);
    }

    public int hashCode()
    {
        return Arrays.hashCode(new int[] { JceUtil.hashCode(tId), JceUtil.hashCode(iFrom) });
    }

    public void readFrom(JceInputStream _is)
    {
        if(cache_tId == null)
        {
            cache_tId = new UserId();
        }
        tId = (UserId)_is.read(cache_tId, 0, false);
        // iFrom is passed as its own default, so it keeps its current value if tag 1 is absent.
        iFrom = _is.read(iFrom, 1, false);
    }

    public void writeTo(JceOutputStream _os)
    {
        if(null != tId) {
            _os.write(tId, 0);
        }
        _os.write(iFrom, 1);
    }

    public MomentClassifyReq(UserId tId, int iFrom)
    {
        this.tId = tId;
        this.iFrom = iFrom;
    }

    public String className()
    {
        return "MY.MomentClassifyReq";
    }

    public String fullClassName()
    {
        return "com.welrivo.music.proto.wup.MY.MomentClassifyReq";
    }

    static UserId cache_tId;

    public UserId tId;
    public int iFrom;
}
