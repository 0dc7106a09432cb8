/*
 * Carries a list of MomentClassify entries at tag 0 in the JCE tagged format. readFrom uses a
 * static one-element list, created on first read, to tell the stream the element type. writeTo
 * omits the tag when the list is null.
 */
package com.welrivo.music.proto.wup.MY;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class MomentClassifyRsp extends JceStruct implements Cloneable {

    public MomentClassifyRsp()
    {
        // Starts null, so a default-built response writes nothing.
        vClassify = null;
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
        _ds.display(vClassify, "vClassify");
    }

    public boolean equals(Object o)
    {
        if(this == o)
            return true;
        if(o == null)
            return false;
        if(MomentClassifyRsp.class != o.getClass())
            return false;
        MomentClassifyRsp t = (MomentClassifyRsp)o;
        return JceUtil.equals(vClassify, t.vClassify);
    }

    public int hashCode()
    {
        // Wraps the list's hash in Arrays.hashCode, matching the list comparison in equals.
        return Arrays.hashCode(new int[] { JceUtil.hashCode(vClassify) });
    }

    public void readFrom(JceInputStream _is)
    {
        if(cache_vClassify == null)
        {
            // The single default MomentClassify only marks the element type for decoding and is
            // not part of the result.
            cache_vClassify = new ArrayList<MomentClassify>();
            MomentClassify _tmp = new MomentClassify();
            cache_vClassify.add(_tmp);
        }
        vClassify = (ArrayList<MomentClassify>)_is.read(cache_vClassify, 0, false);
    }

    public void writeTo(JceOutputStream _os)
    {
        // A null list means no tag 0 in the output, but an empty list is still written.
        if(null != vClassify) {
            _os.write(vClassify, 0);
        }
    }

    public MomentClassifyRsp(ArrayList<MomentClassify> vClassify)
    {
        this.vClassify = vClassify;
    }

    public String className()
    {
        return "MY.MomentClassifyRsp";
    }

    public String fullClassName()
    {
        return "com.welrivo.music.proto.wup.MY.MomentClassifyRsp";
    }

    static ArrayList<MomentClassify> cache_vClassify;

    public ArrayList<MomentClassify> vClassify;
}
