/*
 * Sends a UserId, a long and two ints through a Jce stream at tags 0 to 3. writeTo emits the three
 * numbers unconditionally and the UserId only when it is set. readFrom reads the same tags back in
 * ascending order, each one optional, so a missing number keeps its current value. equals and
 * hashCode compare all four fields, which keeps them consistent with each other.
 */
package com.welrivo.music.proto.wup.MY;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 *汇报播放包
 */
public class ReportPlayReq extends JceStruct implements Cloneable
{

    public UserId tId           = null;
    public long   lMomId        = 0L;
    /**
     * Plain int with no range check. Whatever the caller sets, including a negative value, goes
     * out unchanged at tag 2.
     */
    public int    iPlayProgress = 0;
    public int    iHandOper     = 0;

    public ReportPlayReq()
    {
    }

    public ReportPlayReq(UserId tId, long lMomId, int iPlayProgress, int iHandOper)
    {
        this.tId = tId;
        this.lMomId = lMomId;
        this.iPlayProgress = iPlayProgress;
        this.iHandOper = iHandOper;
    }

    public String className()
    {
        return "MY.ReportPlayReq";
    }

    public String fullClassName()
    {
        return "com.welrivo.music.proto.wup.MY.ReportPlayReq";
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
        _os.display(this.lMomId, "lMomId");
        _os.display(this.iPlayProgress, "iPlayProgress");
        _os.display(this.iHandOper, "iHandOper");
    }

    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (null == o || ReportPlayReq.class != o.getClass())
            return false;
        ReportPlayReq t = (ReportPlayReq) o;
        return (JceUtil.equals(this.tId, t.tId)
                && JceUtil.equals(this.lMomId, t.lMomId)
                && JceUtil.equals(this.iPlayProgress, t.iPlayProgress)
                && JceUtil.equals(this.iHandOper, t.iHandOper));
    }

    public int hashCode()
    {
        // Arrays.hashCode starts from 1 and folds the four field hashes as result = 31 * result +
        // element, so the order of the array affects the value.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.lMomId),
                JceUtil.hashCode(this.iPlayProgress), JceUtil.hashCode(this.iHandOper)});
    }

    /**
     * Shared by all ReportPlayReq instances and created lazily in readFrom. It only names the type
     * that tag 0 decodes to.
     */
    static UserId cache_tId;
    public void readFrom(JceInputStream _is)
    {
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) _is.read(cache_tId, 0, false);
        this.lMomId = _is.read(this.lMomId, 1, false);
        this.iPlayProgress = _is.read(this.iPlayProgress, 2, false);
        this.iHandOper = _is.read(this.iHandOper, 3, false);
    }

    public void writeTo(JceOutputStream _os)
    {
        if (null != this.tId)
        _os.write(this.tId, 0);
        // Written even when zero, so the receiver always finds tags 1 through 3.
        _os.write(this.lMomId, 1);
        _os.write(this.iPlayProgress, 2);
        _os.write(this.iHandOper, 3);
    }

}
