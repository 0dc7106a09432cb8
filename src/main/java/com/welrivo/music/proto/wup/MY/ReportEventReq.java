/*
 * Holds a UserId and two strings under tags 0, 1 and 2 and converts them to and from a Jce stream.
 * Each of the three fields is optional on both sides: readFrom marks every tag as not required,
 * and writeTo leaves out any field that is null. equals and hashCode cover the same three fields,
 * so they stay consistent with each other.
 */
package com.welrivo.music.proto.wup.MY;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 *汇报event包
 */
public class ReportEventReq extends JceStruct implements Cloneable
{

    public UserId tId     = null;
    public String sType   = "";
    public String sContent = "";

    public ReportEventReq()
    {
    }

    public ReportEventReq(UserId tId, String sType, String sContent)
    {
        this.tId = tId;
        this.sType = sType;
        this.sContent = sContent;
    }

    public String className()
    {
        return "MY.ReportEventReq";
    }

    public String fullClassName()
    {
        return "com.welrivo.music.proto.wup.MY.ReportEventReq";
    }

    public Object clone()
    {
        // Falls back to null if the superclass clone throws CloneNotSupportedException, so callers
        // must check the result.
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
        _os.display(this.sType, "sType");
        _os.display(this.sContent, "sContent");
    }

    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (null == o || ReportEventReq.class != o.getClass())
            return false;
        ReportEventReq t = (ReportEventReq) o;
        return (JceUtil.equals(this.tId, t.tId)
                && JceUtil.equals(this.sType, t.sType)
                && JceUtil.equals(this.sContent, t.sContent));
    }

    public int hashCode()
    {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.sType),
                JceUtil.hashCode(this.sContent)});
    }

    /**
     * Created on the first readFrom and kept for all later reads. Its only role is to tell the
     * stream what type tag 0 holds.
     */
    static UserId cache_tId;
    public void readFrom(JceInputStream _is)
    {
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) _is.read(cache_tId, 0, false);
        this.sType = _is.readString(1, false);
        this.sContent = _is.readString(2, false);
    }

    public void writeTo(JceOutputStream _os)
    {
        if (null != this.tId)
        _os.write(this.tId, 0);
        // Both strings default to empty, so they are written unless a caller has set them to null.
        if (null != this.sType)
        _os.write(this.sType, 1);
        if (null != this.sContent)
        _os.write(this.sContent, 2);
    }

}
