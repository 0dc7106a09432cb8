/*
 * Wraps a single UserProfile struct at tag 0 for JCE transport. Equality, hashing and display
 * defer to that nested struct, and reading uses a static UserProfile template shared across
 * instances.
 */
package com.welrivo.music.proto.wup.MY;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class UserInfoRsp extends JceStruct implements Cloneable{

    public UserProfile tProfile;

    public UserInfoRsp() {
        // The profile is null by default, so a default response writes no tags at all.
        tProfile = null;
    }

    public UserInfoRsp(UserProfile tProfile) {
        this.tProfile = tProfile;
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tProfile, "tProfile");
    }

    @Override
    public boolean equals(Object _o) {
        if (this == _o)
            return true;

        if (_o == null) {
            return false;
        }

        if (UserInfoRsp.class != _o.getClass()) {
            return false;
        }

        UserInfoRsp _t = (UserInfoRsp) _o;
        // Only the nested profile is compared, through JceUtil, so two responses are equal exactly
        // when that comparison says so.
        return (JceUtil.equals(tProfile, _t.tProfile));
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(tProfile)});
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != tProfile) {
            _os.write(tProfile, 0);
        }
    }

    /**
     * This template is static and shared by all UserInfoRsp instances. readFrom creates it on
     * first use and passes it to the stream as the type to decode tag 0 into.
     */
    static UserProfile cache_tProfile;

    @Override
    public void readFrom(JceInputStream _is) {
        if (null == cache_tProfile) {
            cache_tProfile = new UserProfile();
        }
        this.tProfile = (UserProfile)_is.read(cache_tProfile, 0, false);
    }

    @Override
    public Object clone() {
        Object ret = null;
        try {
            ret = (UserInfoRsp) super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return ret;
    }

    public String className() {
        return "MY.UserInfoRsp";
    }

    public String fullClassName() {
        return "com.welrivo.music.proto.wup.MY.UserInfoRsp";
    }

}
