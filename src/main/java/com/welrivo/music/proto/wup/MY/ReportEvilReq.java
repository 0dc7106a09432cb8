/*
 * Packs a UserId, two ints, two longs and a contact string into tags 0 through 5 of a Jce stream,
 * and reads them back with the same tags. The numeric fields are always written, so a reader sees
 * their zero defaults even when the caller never set them. The UserId and the string are written
 * only when non-null. Whenever a field is added or reordered, the tag numbers in readFrom and
 * writeTo must move together.
 */
package com.welrivo.music.proto.wup.MY;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 *举报
 */
public class ReportEvilReq extends JceStruct implements Cloneable
{

    public UserId tId     = null;
    public int    iReason = 0;      // 举报原因
    public int    iType   = 0;      // 被举报目标的类型
    public long   lId     = 0L;     // 被举报目标的id
    /**
     * Sent at tag 4, right after lId. Like the other numbers, it is written even when left at 0.
     */
    public long   lExId   = 0L;
    public String sContact = "";

    public ReportEvilReq()
    {
    }

    public ReportEvilReq(UserId tId, int iReason, int iType, long lId, long lExId, String sContact)
    {
        this.tId = tId;
        this.iReason = iReason;
        this.iType = iType;
        this.lId = lId;
        this.lExId = lExId;
        this.sContact = sContact;
    }

    public String className()
    {
        return "MY.ReportEvilReq";
    }

    public String fullClassName()
    {
        return "com.welrivo.music.proto.wup.MY.ReportEvilReq";
    }

    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch (CloneNotSupportedException ex)
        {
        }
        return o;
    }

    public void display(StringBuilder sb, int level)
    {
        JceDisplayer _os = new JceDisplayer(sb, level);
        _os.display(this.tId, "tId");
        _os.display(this.iReason, "iReason");
        _os.display(this.iType, "iType");
        _os.display(this.lId, "lId");
        _os.display(this.lExId, "lExId");
        _os.display(this.sContact, "sContact");
    }

    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (null == o || ReportEvilReq.class != o.getClass())
            return false;
        ReportEvilReq t = (ReportEvilReq) o;
        return (JceUtil.equals(this.tId, t.tId)
                && JceUtil.equals(this.iReason, t.iReason)
                && JceUtil.equals(this.iType, t.iType)
                && JceUtil.equals(this.lId, t.lId)
                && JceUtil.equals(this.lExId, t.lExId)
                && JceUtil.equals(this.sContact, t.sContact));
    }

    public int hashCode()
    {
        // JceUtil computes each field hash, and Arrays.hashCode folds the six results in field
        // order. These are the same fields that equals compares.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.iReason),
                JceUtil.hashCode(this.iType), JceUtil.hashCode(this.lId), JceUtil.hashCode(this.lExId),
                JceUtil.hashCode(this.sContact)});
    }

    static UserId cache_tId;
    public void readFrom(JceInputStream _is)
    {
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        // The static cache_tId only names the type for tag 0; tId is reassigned with whatever the
        // stream returns.
        this.tId = (UserId) _is.read(cache_tId, 0, false);
        this.iReason = _is.read(this.iReason, 1, false);
        this.iType = _is.read(this.iType, 2, false);
        this.lId = _is.read(this.lId, 3, false);
        this.lExId = _is.read(this.lExId, 4, false);
        this.sContact = _is.readString(5, false);
    }

    public void writeTo(JceOutputStream _os)
    {
        if (null != this.tId)
        _os.write(this.tId, 0);
        _os.write(this.iReason, 1);
        _os.write(this.iType, 2);
        _os.write(this.lId, 3);
        _os.write(this.lExId, 4);
        // sContact is the only string here, so it and tId are the only fields that can be left out
        // of the output.
        if (null != this.sContact)
        _os.write(this.sContact, 5);
    }

}
