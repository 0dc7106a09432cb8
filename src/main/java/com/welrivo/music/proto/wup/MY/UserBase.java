/*
 * Encodes a user record (long id, nickname, icon, gender code, remark, phone and login type) as a
 * JCE struct with tags 0 to 6 in declaration order. The numeric fields are always written, while
 * the four strings are written only when non-null; readFrom reads everything back by the same
 * tags. Equality and hashing compare all seven fields, and display prints them in tag order.
 */
package com.welrivo.music.proto.wup.MY;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * UserBase
 * 用户的基本信息
 */
public class UserBase extends JceStruct implements Cloneable{

    static int cache_eGender;

    public long lUid;

    public String sNickname;

    public String sIcon;

    /**
     * Gender is kept as a plain int, not the EGender type, so any int can be stored and sent.
     */
    public int eGender;

    public String sRemark;

    public String sPhone;

    public int iLoginType;

    public UserBase() {
        lUid = 0L;
        sNickname = "";
        sIcon = "";
        // The default gender comes from the enum constant's value, so a default record carries
        // that code at tag 3.
        eGender = EGender.EG_MALE.value();
        sRemark = "";
        sPhone = "";
        iLoginType = 0;
    }

    /**
     * Strings are stored exactly as given; passing null for any of them drops its tag when the
     * record is written.
     */
    public UserBase(long lUid, String sNickname, String sIcon, int eGender, String sRemark, String sPhone, int iLoginType) {
        this.lUid = lUid;
        this.sNickname = sNickname;
        this.sIcon = sIcon;
        this.eGender = eGender;
        this.sRemark = sRemark;
        this.sPhone = sPhone;
        this.iLoginType = iLoginType;
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(lUid, "lUid");
        _ds.display(sNickname, "sNickname");
        _ds.display(sIcon, "sIcon");
        _ds.display(eGender, "eGender");
        _ds.display(sRemark, "sRemark");
        _ds.display(sPhone, "sPhone");
        _ds.display(iLoginType, "iLoginType");
    }

    @Override
    public boolean equals(Object _o) {
        if (this == _o)
            return true;

        if (_o == null) {
            return false;
        }

        if (UserBase.class != _o.getClass()) {
            return false;
        }

        UserBase _t = (UserBase) _o;
        // The first field that differs returns false.
        if (!JceUtil.equals(lUid, _t.lUid))
            return false;

        if (!JceUtil.equals(sNickname, _t.sNickname))
            return false;

        if (!JceUtil.equals(sIcon, _t.sIcon))
            return false;

        if (!JceUtil.equals(eGender, _t.eGender))
            return false;

        if (!JceUtil.equals(sRemark, _t.sRemark))
            return false;

        if (!JceUtil.equals(sPhone, _t.sPhone))
            return false;

        if (!JceUtil.equals(iLoginType, _t.iLoginType))
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Seven per-field hashes are folded by Arrays.hashCode, starting from a seed of 1 and
        // multiplying by 31 at each step, so field order changes the result.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(lUid), JceUtil.hashCode(sNickname), JceUtil.hashCode(sIcon),
                JceUtil.hashCode(eGender), JceUtil.hashCode(sRemark), JceUtil.hashCode(sPhone),
                JceUtil.hashCode(iLoginType)});
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // lUid, eGender and iLoginType need no null check because they are primitives.
        _os.write(lUid, 0);
        if (null != sNickname) {
            _os.write(sNickname, 1);
        }
        if (null != sIcon) {
            _os.write(sIcon, 2);
        }
        _os.write(eGender, 3);
        if (null != sRemark) {
            _os.write(sRemark, 4);
        }
        if (null != sPhone) {
            _os.write(sPhone, 5);
        }
        _os.write(iLoginType, 6);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.lUid = _is.read(lUid, 0, false);
        this.sNickname = _is.readString(1, false);
        this.sIcon = _is.readString(2, false);
        // eGender is read as an int with its current value passed in, matching how writeTo wrote
        // it at tag 3.
        this.eGender = _is.read(eGender, 3, false);
        this.sRemark = _is.readString(4, false);
        this.sPhone = _is.readString(5, false);
        this.iLoginType = _is.read(iLoginType, 6, false);
    }

    @Override
    public Object clone() {
        Object ret = null;
        try {
            ret = (UserBase) super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return ret;
    }

    public String className() {
        return "MY.UserBase";
    }

    public String fullClassName() {
        return "com.welrivo.music.proto.wup.MY.UserBase";
    }

}
