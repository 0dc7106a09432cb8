/*
 * Carries a UserId at tag 0 and a keyword string at tag 1 through a Jce stream, reading and
 * writing them with matching tags. Either field may be absent: readFrom does not require them, and
 * writeTo skips a null one.
 */
package com.welrivo.music.proto.wup.MY;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 *搜索单曲消息包
 */
public class SearchMusicReq extends JceStruct implements Cloneable
{

    public UserId tId      = null;
    /**
     * Defaults to empty, so an unset keyword is still written; only null suppresses tag 1.
     */
    public String sKeyword = "";

    public SearchMusicReq()
    {
    }

    public SearchMusicReq(UserId tId, String sKeyword)
    {
        this.tId = tId;
        this.sKeyword = sKeyword;
    }

    public String className()
    {
        return "MY.SearchMusicReq";
    }

    public String fullClassName()
    {
        return "com.welrivo.music.proto.wup.MY.SearchMusicReq";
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
        _os.display(this.sKeyword, "sKeyword");
    }

    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        // Compares runtime classes exactly, so a subclass instance never equals a SearchMusicReq.
        if (null == o || SearchMusicReq.class != o.getClass())
            return false;
        SearchMusicReq t = (SearchMusicReq) o;
        return (JceUtil.equals(this.tId, t.tId) && JceUtil.equals(this.sKeyword, t.sKeyword));
    }

    public int hashCode()
    {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.sKeyword)});
    }

    /**
     * Shared type template for tag 0, created on the first readFrom of any instance.
     */
    static UserId cache_tId;
    public void readFrom(JceInputStream _is)
    {
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) _is.read(cache_tId, 0, false);
        // Follows the same tag order that writeTo uses.
        this.sKeyword = _is.readString(1, false);
    }

    public void writeTo(JceOutputStream _os)
    {
        if (null != this.tId)
        _os.write(this.tId, 0);
        if (null != this.sKeyword)
        _os.write(this.sKeyword, 1);
    }

}
