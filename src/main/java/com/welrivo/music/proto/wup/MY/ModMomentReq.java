/*
 * Carries a request of an int at tag 0, a nested MomentWrap at tag 1, a list of Integer at tag 2
 * and an int at tag 3 in the JCE tagged format. writeTo and readFrom must use the same tag
 * numbers, and readFrom hands the stream static prototypes so it knows which types to decode.
 * equals and hashCode cover the same four fields.
 */
package com.welrivo.music.proto.wup.MY;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class ModMomentReq extends JceStruct implements Cloneable {

    public int iType;
    public MomentWrap tWrap;
    public ArrayList<Integer> vClassify;
    public int iPlayNum;

    public ModMomentReq()
    {
        iType = 0;
        tWrap = null;
        vClassify = null;
        iPlayNum = 0;
    }

    /**
     * Shallow copy from Object.clone, so the copy shares the same MomentWrap and list instances
     * with the original.
     */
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
        _ds.display(iType, "iType");
        _ds.display(tWrap, "tWrap");
        _ds.display(vClassify, "vClassify");
        _ds.display(iPlayNum, "iPlayNum");
    }

    public boolean equals(Object o)
    {
        if(this == o)
            return true;
        if(o == null)
            return false;
        if(ModMomentReq.class != o.getClass())
            return false;
        ModMomentReq t = (ModMomentReq)o;
        return JceUtil.equals(iType, t.iType) && JceUtil.equals(tWrap, t.tWrap) && JceUtil.equals(vClassify, t.vClassify) && JceUtil.equals(iPlayNum, t.iPlayNum);
    }

    public int hashCode()
    {
        return Arrays.hashCode(new int[] { JceUtil.hashCode(iType), JceUtil.hashCode(tWrap), JceUtil.hashCode(vClassify), JceUtil.hashCode(iPlayNum) });
    }

    /**
     * Every read passes required=false, so a missing tag is not an error, and each int is passed
     * its current value as the default.
     */
    public void readFrom(JceInputStream _is)
    {
        iType = _is.read(iType, 0, false);
        if(cache_tWrap == null)
        {
            cache_tWrap = new MomentWrap();
        }
        tWrap = (MomentWrap)_is.read(cache_tWrap, 1, false);

        // The one-element list only tells the stream that elements are Integer.
        if(cache_vClassify == null)
        {
            cache_vClassify = new ArrayList<Integer>();
            Integer _tmp = Integer.valueOf(0);
            cache_vClassify.add(_tmp);
        }
        vClassify = (ArrayList<Integer>)_is.read(cache_vClassify, 2, false);
        iPlayNum = _is.read(iPlayNum, 3, false);
    }

    public void writeTo(JceOutputStream _os)
    {
        _os.write(iType, 0);
        // Null object fields are left out of the output, while both ints are always written, so a
        // default-built request writes only tags 0 and 3.
        if(null != tWrap) {
            _os.write(tWrap, 1);
        }
        if(null != vClassify) {
            _os.write(vClassify, 2);
        }
        _os.write(iPlayNum, 3);
    }

    public ModMomentReq(int iType, MomentWrap tWrap, ArrayList<Integer> vClassify, int iPlayNum)
    {
        this.iType = iType;
        this.tWrap = tWrap;
        this.vClassify = vClassify;
        this.iPlayNum = iPlayNum;
    }

    public String className()
    {
        return "MY.ModMomentReq";
    }

    public String fullClassName()
    {
        return "com.welrivo.music.proto.wup.MY.ModMomentReq";
    }

    /**
     * Shared by all instances and created on the first readFrom, used only as type templates.
     */
    static MomentWrap cache_tWrap;
    static ArrayList<Integer> cache_vClassify;
}
