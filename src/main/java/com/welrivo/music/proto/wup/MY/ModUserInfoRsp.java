/*
 * Pairs a string at tag 0 with a UserBase at tag 1 in the JCE tagged format. readFrom decodes tag
 * 1 through a static UserBase prototype created on first use, and writeTo leaves out whichever
 * field is null.
 */
package com.welrivo.music.proto.wup.MY;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class ModUserInfoRsp extends JceStruct implements Cloneable {

    public ModUserInfoRsp()
    {
        // sMsg starts as "" and tBase as null, so a default-built response writes only tag 0.
        sMsg = "";
        tBase = null;
    }

    public Object clone()
    {
        Object o = null;
        try {
            // The copy is shallow, so both objects point to the same UserBase afterwards.
            o = super.clone();
        } catch (CloneNotSupportedException e) {}
        return o;
    }


    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sMsg, "sMsg");
        _ds.display(tBase, "tBase");
    }

    public boolean equals(Object o)
    {
        if(this == o)
            return true;
        if(o == null)
            return false;
        if(ModUserInfoRsp.class != o.getClass())
            return false;
        ModUserInfoRsp t = (ModUserInfoRsp)o;
        return JceUtil.equals(sMsg, t.sMsg) && JceUtil.equals(tBase, t.tBase);
    }

    public int hashCode()
    {
        return Arrays.hashCode(new int[] { JceUtil.hashCode(sMsg), JceUtil.hashCode(tBase) });
    }

    public void readFrom(JceInputStream _is)
    {
        // Both reads pass required=false, so input that lacks either tag is accepted.
        sMsg = _is.readString(0, false);
        if(cache_tBase == null)
        {
            cache_tBase = new UserBase();
        }
        tBase = (UserBase)_is.read(cache_tBase, 1, false);
    }

    public void writeTo(JceOutputStream _os)
    {
        if(null != sMsg) {
            _os.write(sMsg, 0);
        }
        if(null != tBase) {
            _os.write(tBase, 1);
        }
    }

    public ModUserInfoRsp(String sMsg, UserBase tBase)
    {
        this.sMsg = sMsg;
        this.tBase = tBase;
    }

    public String className()
    {
        return "MY.ModUserInfoRsp";
    }

    public String fullClassName()
    {
        return "com.welrivo.music.proto.wup.MY.ModUserInfoRsp";
    }

    /**
     * One static template serves all instances and only tells the stream what type tag 1 holds.
     */
    static UserBase cache_tBase;

    public String sMsg;
    public UserBase tBase;
}
