/*
 * Holds two strings, at tags 0 and 1, that are written and read in the JCE tagged format; equals,
 * hashCode and display all cover both fields.
 */
package com.welrivo.music.proto.wup.MY;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class MomUserInfo extends JceStruct implements Cloneable {

    public MomUserInfo()
    {
        // Empty strings rather than null make a default-built object write both tags.
        sNickname = "";
        sIcon = "";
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
        _ds.display(sNickname, "sNickname");
        _ds.display(sIcon, "sIcon");
    }

    public boolean equals(Object o)
    {
        if(this == o)
            return true;
        if(o == null)
            return false;
        if(MomUserInfo.class != o.getClass())
            return false;
        MomUserInfo t = (MomUserInfo)o;
        return JceUtil.equals(sNickname, t.sNickname) && JceUtil.equals(sIcon, t.sIcon);
    }

    public int hashCode()
    {
        return Arrays.hashCode(new int[] { JceUtil.hashCode(sNickname), JceUtil.hashCode(sIcon) });
    }

    public void readFrom(JceInputStream _is)
    {
        // Reads tag 0 then tag 1, neither of them required; the tags match those used in writeTo.
        sNickname = _is.readString(0, false);
        sIcon = _is.readString(1, false);
    }

    public void writeTo(JceOutputStream _os)
    {
        // Each string is written only when non-null, so an object built with a null value produces
        // output without that tag.
        if(null != sNickname) {
            _os.write(sNickname, 0);
        }
        if(null != sIcon) {
            _os.write(sIcon, 1);
        }
    }

    /**
     * Values are stored as given, null included, with no check here.
     */
    public MomUserInfo(String sNickname, String sIcon)
    {
        this.sNickname = sNickname;
        this.sIcon = sIcon;
    }

    public String className()
    {
        return "MY.MomUserInfo";
    }

    public String fullClassName()
    {
        return "com.welrivo.music.proto.wup.MY.MomUserInfo";
    }

    public String sNickname;
    public String sIcon;
}
