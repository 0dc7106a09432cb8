/*
 * Wraps a single string at tag 0 in the JCE tagged format; writeTo and readFrom use the same tag,
 * and equals and hashCode depend only on that string.
 */
package com.welrivo.music.proto.wup.MY;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class ModMomentRsp extends JceStruct implements Cloneable {

    public ModMomentRsp()
    {
        // Starting as an empty string rather than null means a default-built response still writes
        // tag 0.
        sMsg = "";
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
        _ds.display(sMsg, "sMsg");
    }

    public boolean equals(Object o)
    {
        if(this == o)
            return true;
        if(o == null)
            return false;
        if(ModMomentRsp.class != o.getClass())
            return false;
        ModMomentRsp t = (ModMomentRsp)o;
        return JceUtil.equals(sMsg, t.sMsg);
    }

    public int hashCode()
    {
        return Arrays.hashCode(new int[] { JceUtil.hashCode(sMsg) });
    }

    public void readFrom(JceInputStream _is)
    {
        // required=false, so no error is raised when tag 0 is missing from the input.
        sMsg = _is.readString(0, false);
    }

    public void writeTo(JceOutputStream _os)
    {
        // Skipped when null, so the output then carries no tag at all.
        if(null != sMsg) {
            _os.write(sMsg, 0);
        }
    }

    public ModMomentRsp(String sMsg)
    {
        this.sMsg = sMsg;
    }

    public String className()
    {
        return "MY.ModMomentRsp";
    }

    public String fullClassName()
    {
        return "com.welrivo.music.proto.wup.MY.ModMomentRsp";
    }

    public String sMsg;
}
