/*
 * Pairs a UserId at tag 0 with a long at tag 1 and converts them to and from a Jce stream. The
 * tags are the same in readFrom and writeTo, and equals, hashCode and display all cover both
 * fields.
 */
package com.welrivo.music.proto.wup.MY;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 *分享视频请求包
 */
public class ShareVideoReq extends JceStruct implements Cloneable
{

    public UserId tId     = null;
    /**
     * Always written, so a receiver sees 0 for an object built with the no-argument constructor.
     */
    public long   lVideoId = 0L;

    public ShareVideoReq()
    {
    }

    public ShareVideoReq(UserId tId, long lVideoId)
    {
        this.tId = tId;
        this.lVideoId = lVideoId;
    }

    public String className()
    {
        return "MY.ShareVideoReq";
    }

    public String fullClassName()
    {
        return "com.welrivo.music.proto.wup.MY.ShareVideoReq";
    }

    /**
     * Relies on the superclass clone. If that throws CloneNotSupportedException, the result is
     * null.
     */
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
        _os.display(this.lVideoId, "lVideoId");
    }

    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (null == o || ShareVideoReq.class != o.getClass())
            return false;
        ShareVideoReq t = (ShareVideoReq) o;
        return (JceUtil.equals(this.tId, t.tId) && JceUtil.equals(this.lVideoId, t.lVideoId));
    }

    public int hashCode()
    {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.lVideoId)});
    }

    /**
     * Static sample for tag 0, shared across instances; readFrom creates it once and reuses it.
     */
    static UserId cache_tId;
    public void readFrom(JceInputStream _is)
    {
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) _is.read(cache_tId, 0, false);
        this.lVideoId = _is.read(this.lVideoId, 1, false);
    }

    public void writeTo(JceOutputStream _os)
    {
        // Skipping a null tId leaves tag 0 out of the output entirely.
        if (null != this.tId)
        _os.write(this.tId, 0);
        _os.write(this.lVideoId, 1);
    }

}
