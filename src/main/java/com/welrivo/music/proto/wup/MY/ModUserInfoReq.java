/*
 * Holds a UserId at tag 0, a UserBase at tag 1, an int at tag 2 and a string at tag 3, encoded and
 * decoded in the JCE tagged format. readFrom lazily creates static UserId and UserBase prototypes
 * that the stream uses as type templates. writeTo omits any null object or string field and always
 * writes the int.
 */
package com.welrivo.music.proto.wup.MY;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class ModUserInfoReq extends JceStruct implements Cloneable {

    public ModUserInfoReq()
    {
        // With tId and tBase null but sSMSCode set to "", a default-built request writes tags 2
        // and 3 only.
        tId = null;
        tBase = null;
        eMod = 0;
        sSMSCode = "";
    }

    public Object clone()
    {
        Object o = null;
        // Field-by-field shallow copy, so the clone refers to the same UserId and UserBase
        // objects.
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {}
        return o;
    }


    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(tBase, "tBase");
        _ds.display(eMod, "eMod");
        _ds.display(sSMSCode, "sSMSCode");
    }

    public boolean equals(Object o)
    {
        if(this == o)
            return true;
        if(o == null)
            return false;
        if(ModUserInfoReq.class != o.getClass())
            return false;
        ModUserInfoReq t = (ModUserInfoReq)o;
        return JceUtil.equals(tId, t.tId) && JceUtil.equals(tBase, t.tBase) && JceUtil.equals(eMod, t.eMod) && JceUtil.equals(sSMSCode, t.sSMSCode);
    }

    public int hashCode()
    {
        // Hashes the same four fields that equals compares, so equal objects get equal hash codes.
        return Arrays.hashCode(new int[] { JceUtil.hashCode(tId), JceUtil.hashCode(tBase), JceUtil.hashCode(eMod), JceUtil.hashCode(sSMSCode) });
    }

    /**
     * Fields are read in tag order 0 to 3, each with required=false; eMod keeps its current value
     * when tag 2 is absent, because that value is passed as the default.
     */
    public void readFrom(JceInputStream _is)
    {
        if(cache_tId == null)
        {
            cache_tId = new UserId();
        }
        tId = (UserId)_is.read(cache_tId, 0, false);
        if(cache_tBase == null)
        {
            cache_tBase = new UserBase();
        }
        tBase = (UserBase)_is.read(cache_tBase, 1, false);

        eMod = _is.read(eMod, 2, false);
        sSMSCode = _is.readString(3, false);
    }

    public void writeTo(JceOutputStream _os)
    {
        if(null != tId) {
            _os.write(tId, 0);
        }
        if(null != tBase) {
            _os.write(tBase, 1);
        }
        _os.write(eMod, 2);
        if(null != sSMSCode) {
            _os.write(sSMSCode, 3);
        }
    }

    public ModUserInfoReq(UserId tId, UserBase tBase, int eMod, String sSMSCode)
    {
        this.tId = tId;
        this.tBase = tBase;
        this.eMod = eMod;
        this.sSMSCode = sSMSCode;
    }

    public String className()
    {
        return "MY.ModUserInfoReq";
    }

    public String fullClassName()
    {
        return "com.welrivo.music.proto.wup.MY.ModUserInfoReq";
    }

    static int cache_eMod;
    static UserId cache_tId;
    static UserBase cache_tBase;

    public UserId tId;
    public UserBase tBase;
    public int eMod;
    public String sSMSCode;
}
