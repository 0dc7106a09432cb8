/*
 * Wraps one message string for transfer over a Jce stream at tag 0. readFrom, writeTo, equals,
 * hashCode and display all handle only that field, so any new field has to be added to each of
 * them with a fresh tag.
 */
package com.welrivo.music.proto.wup.MY;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 *举报返回包
 */
public class ReportEvilRsp extends JceStruct implements Cloneable
{

    public String sMsg = "";

    public ReportEvilRsp()
    {
    }

    public ReportEvilRsp(String sMsg)
    {
        this.sMsg = sMsg;
    }

    public String className()
    {
        return "MY.ReportEvilRsp";
    }

    public String fullClassName()
    {
        return "com.welrivo.music.proto.wup.MY.ReportEvilRsp";
    }

    /**
     * Copies via the superclass clone. A CloneNotSupportedException is swallowed and yields null.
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
        _os.display(this.sMsg, "sMsg");
    }

    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (null == o || ReportEvilRsp.class != o.getClass())
            return false;
        ReportEvilRsp t = (ReportEvilRsp) o;
        return (JceUtil.equals(this.sMsg, t.sMsg));
    }

    public int hashCode()
    {
        // Wraps the single field hash in an array, so the result is Arrays.hashCode of one
        // element, that is 31 plus the field hash.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sMsg)});
    }

    public void readFrom(JceInputStream _is)
    {
        // Marked not required, so a stream lacking tag 0 does not abort the read.
        this.sMsg = _is.readString(0, false);
    }

    public void writeTo(JceOutputStream _os)
    {
        if (null != this.sMsg)
        _os.write(this.sMsg, 0);
    }

}
