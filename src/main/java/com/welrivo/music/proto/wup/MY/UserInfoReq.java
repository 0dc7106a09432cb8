/*
 * Pairs a nested UserId at tag 0 with a long lUserId at tag 1 as a JCE struct. The UserId is left
 * out of the output when null, and on input it is decoded through a static template shared by all
 * instances.
 */
package com.welrivo.music.proto.wup.MY;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * 查询用户信息
 */
public class UserInfoReq extends JceStruct implements Cloneable{

    public UserId tId;

    public long lUserId;

    public UserInfoReq() {
        // tId starts null, so a default request encodes only lUserId.
        tId = null;
        lUserId = 0L;
    }

    public UserInfoReq(UserId tId, long lUserId) {
        this.tId = tId;
        this.lUserId = lUserId;
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(lUserId, "lUserId");
    }

    @Override
    public boolean equals(Object _o) {
        if (this == _o)
            return true;

        if (_o == null) {
            return false;
        }

        if (UserInfoReq.class != _o.getClass()) {
            return false;
        }

        UserInfoReq _t = (UserInfoReq) _o;
        if (!JceUtil.equals(tId, _t.tId))
            return false;

        if (!JceUtil.equals(lUserId, _t.lUserId))
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // The hash is 31 * (31 + h0) + h1, where h0 is the UserId hash and h1 the lUserId hash.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(tId), JceUtil.hashCode(lUserId)});
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Only the nested struct needs a null guard; lUserId is a primitive and is always written.
        if (null != tId) {
            _os.write(tId, 0);
        }
        _os.write(lUserId, 1);
    }

    /**
     * Created on the first readFrom of any instance, then reused as the UserId template for every
     * later read.
     */
    static UserId cache_tId;

    @Override
    public void readFrom(JceInputStream _is) {
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        this.tId = (UserId)_is.read(cache_tId, 0, false);
        this.lUserId = _is.read(lUserId, 1, false);
    }

    @Override
    public Object clone() {
        Object ret = null;
        try {
            ret = (UserInfoReq) super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return ret;
    }

    public String className() {
        return "MY.UserInfoReq";
    }

    public String fullClassName() {
        return "com.welrivo.music.proto.wup.MY.UserInfoReq";
    }

}
