/*
 * Returns a message string at tag 0 and a list of MomentWrap entries at tag 1 over a Jce stream.
 * readFrom decodes the list by handing the stream a cached one-element sample list, and writeTo
 * leaves out the list when it is null. equals and hashCode compare both the string and the whole
 * list.
 */
package com.welrivo.music.proto.wup.MY;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 *搜索单曲返回包
 */
public class SearchMusicRsp extends JceStruct implements Cloneable
{

    public String sMsg = "";
    /**
     * Starts as null, so a new object writes no tag 1 until a list is set. An empty list is not
     * null and is written.
     */
    public ArrayList<MomentWrap> vMomentWraps = null;

    public SearchMusicRsp()
    {
    }

    public SearchMusicRsp(String sMsg, ArrayList<MomentWrap> vMomentWraps)
    {
        this.sMsg = sMsg;
        this.vMomentWraps = vMomentWraps;
    }

    public String className()
    {
        return "MY.SearchMusicRsp";
    }

    public String fullClassName()
    {
        return "com.welrivo.music.proto.wup.MY.SearchMusicRsp";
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
        _os.display(this.sMsg, "sMsg");
        _os.display(this.vMomentWraps, "vMomentWraps");
    }

    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (null == o || SearchMusicRsp.class != o.getClass())
            return false;
        SearchMusicRsp t = (SearchMusicRsp) o;
        return (JceUtil.equals(this.sMsg, t.sMsg)
                && JceUtil.equals(this.vMomentWraps, t.vMomentWraps));
    }

    public int hashCode()
    {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sMsg), JceUtil.hashCode(this.vMomentWraps)});
    }

    /**
     * Holds a sample list because generic element types are erased at runtime. The single
     * MomentWrap inside tells the stream what to build for each entry.
     */
    static ArrayList<MomentWrap> cache_vMomentWraps;
    public void readFrom(JceInputStream _is)
    {
        this.sMsg = _is.readString(0, false);
        if (null == cache_vMomentWraps) {
            cache_vMomentWraps = new ArrayList<MomentWrap>();
            MomentWrap tmp_in_vMomentWraps = new MomentWrap();
            cache_vMomentWraps.add(tmp_in_vMomentWraps);
        }
        // The unchecked cast relies on the sample list above. When tag 1 is absent, the field
        // takes whatever the stream returns for a missing optional value.
        this.vMomentWraps = (ArrayList<MomentWrap>) _is.read(cache_vMomentWraps, 1, false);
    }

    public void writeTo(JceOutputStream _os)
    {
        if (null != this.sMsg)
        _os.write(this.sMsg, 0);
        if (null != this.vMomentWraps)
        _os.write(this.vMomentWraps, 1);
    }

}
