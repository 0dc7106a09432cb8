/*
 * Pairs an int at tag 0 with a string at tag 1 in the JCE tagged format. MomentClassifyRsp decodes
 * lists of these and uses a default-built instance as its element template.
 */
package com.welrivo.music.proto.wup.MY;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class MomentClassify extends JceStruct implements Cloneable {

    public MomentClassify()
    {
        // Defaults of 0 and "" mean a fresh instance writes both tags.
        iClassify = 0;
        sName = "";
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
        _ds.display(iClassify, "iClassify");
        _ds.display(sName, "sName");
    }

    public boolean equals(Object o)
    {
        if(this == o)
            return true;
        if(o == null)
            return false;
        if(MomentClassify.class != o.getClass())
            return false;
        MomentClassify t = (MomentClassify)o;
        return JceUtil.equals(iClassify, t.iClassify) && JceUtil.equals(sName, t.sName);
    }

    public int hashCode()
    {
        // Combines hashes of the same two fields that equals compares, so equal instances hash
        // alike.
        return Arrays.hashCode(new int[] { JceUtil.hashCode(iClassify), JceUtil.hashCode(sName) });
    }

    public void readFrom(JceInputStream _is)
    {
        // iClassify passes its own current value as the default, so a stream without tag 0 leaves
        // it unchanged.
        iClassify = _is.read(iClassify, 0, false);
        sName = _is.readString(1, false);
    }

    public void writeTo(JceOutputStream _os)
    {
        // The int is always written and the string only when it is non-null.
        _os.write(iClassify, 0);
        if(null != sName) {
            _os.write(sName, 1);
        }
    }

    public MomentClassify(int iClassify, String sName)
    {
        this.iClassify = iClassify;
        this.sName = sName;
    }

    public String className()
    {
        return "MY.MomentClassify";
    }

    public String fullClassName()
    {
        return "com.welrivo.music.proto.wup.MY.MomentClassify";
    }

    public int iClassify;
    public String sName;
}
