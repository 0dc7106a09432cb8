/*
 * Registration reply with the user's profile at tag 0, a new-user flag at tag 1 and a message at
 * tag 2, encoded and decoded as a JCE struct. The static profile sample is shared by all instances
 * and built on the first readFrom.
 */
package com.welrivo.music.proto.wup.MY;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class RegisterUserRsp
        extends JceStruct
        implements Cloneable {

    static UserProfile cache_tProfile;
    // 用户属性
    public UserProfile tProfile = null;
    // 新用户标记
    public int iNewUser = 0;
    /**
     * Starts empty; each decode replaces it with the result of readString for tag 2.
     */
    public String sMsg = "";

    public Object clone() {

        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    public RegisterUserRsp() {
    }

    public RegisterUserRsp(UserProfile tProfile, int iNewUser, String sMsg) {
        this.tProfile = tProfile;
        this.iNewUser = iNewUser;
        this.sMsg = sMsg;
    }

    public void readFrom(JceInputStream _is) {
        if (null == cache_tProfile) {
            cache_tProfile = new UserProfile();
        }
        this.tProfile = (UserProfile) _is.read(cache_tProfile, 0, false);

        // The flag is an int, not a boolean; its current value serves as the default when tag 1 is
        // missing.
        this.iNewUser = _is.read(this.iNewUser, 1, false);

        this.sMsg = _is.readString(2, false);
    }

    /**
     * iNewUser is always written; the profile and the message are dropped only when they are null.
     */
    public void writeTo(JceOutputStream _os) {
        if (this.tProfile != null) {
            _os.write(this.tProfile, 0);
        }
        _os.write(this.iNewUser, 1);
        if (this.sMsg != null) {
            _os.write(this.sMsg, 2);
        }
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tProfile, "tProfile");
        _ds.display(this.iNewUser, "iNewUser");
        _ds.display(this.sMsg, "sMsg");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Exact class match, so subclass instances never compare equal.
        if (null == obj || RegisterUserRsp.class != obj.getClass()) {
            return false;
        }
        RegisterUserRsp other = (RegisterUserRsp) obj;
        return JceUtil.equals(this.tProfile, other.tProfile)
                && JceUtil.equals(this.iNewUser, other.iNewUser)
                && JceUtil.equals(this.sMsg, other.sMsg);
    }

    @Override
    public int hashCode() {
        // With field hashes a, b and c, this yields 29791+961a+31b+c, since Arrays.hashCode starts
        // from 1 and multiplies by 31 at each step.
        int[] ai = new int[3];
        ai[0] = JceUtil.hashCode(tProfile);
        ai[1] = JceUtil.hashCode(iNewUser);
        ai[2] = JceUtil.hashCode(sMsg);

        return Arrays.hashCode(ai);
    }

    public String className() {

        return "MY.RegisterUserRsp";
    }

    public String fullClassName() {
        return "com.welrivo.music.proto.wup.MY.RegisterUserRsp";
    }
}
