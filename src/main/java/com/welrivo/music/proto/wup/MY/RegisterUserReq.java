/*
 * Registration request carrying the user id, login type, access token and open id as a JCE struct
 * under tags 0 to 3. Both string fields start as empty strings, so a request built with the
 * default constructor encodes them as empty values rather than leaving them out. Only tId, which
 * starts as null, is omitted until it is set.
 */
package com.welrivo.music.proto.wup.MY;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * 用户注册报文
 */
public class RegisterUserReq
        extends JceStruct
        implements Cloneable {

    /**
     * Shared type sample for reading tId, created lazily on the first decode.
     */
    static UserId cache_tId;
    // 用户id
    public UserId tId = null;
    // 登陆类型
    public int iLoginType = 0;
    // AccessToken
    public String sAccessToken = "";
    // openid
    public String sOpenId = "";

    public Object clone() {

        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    public RegisterUserReq() {
    }

    public RegisterUserReq(UserId tId, int iLoginType, String sAccessToken, String sOpenId) {
        this.tId = tId;
        this.iLoginType = iLoginType;
        this.sAccessToken = sAccessToken;
        this.sOpenId = sOpenId;
    }

    /**
     * Decodes in tag order; iLoginType keeps its current value if tag 1 is absent, while the two
     * strings take whatever readString returns.
     */
    public void readFrom(JceInputStream _is) {
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) _is.read(cache_tId, 0, false);

        this.iLoginType = _is.read(this.iLoginType, 1, false);

        this.sAccessToken = _is.readString(2, false);

        this.sOpenId = _is.readString(3, false);
    }

    /**
     * Each string is checked separately, so setting only sAccessToken to null drops tag 2 while
     * tag 3 is still written.
     */
    public void writeTo(JceOutputStream _os) {
        if (this.tId != null) {
            _os.write(this.tId, 0);
        }
        _os.write(this.iLoginType, 1);
        if (this.sAccessToken != null) {
            _os.write(this.sAccessToken, 2);
        }
        if (this.sOpenId != null) {
            _os.write(this.sOpenId, 3);
        }
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.iLoginType, "iLoginType");
        _ds.display(this.sAccessToken, "sAccessToken");
        _ds.display(this.sOpenId, "sOpenId");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The runtime class must be exactly RegisterUserReq for the objects to be equal.
        if (null == obj || RegisterUserReq.class != obj.getClass()) {
            return false;
        }
        RegisterUserReq other = (RegisterUserReq) obj;
        return JceUtil.equals(this.tId, other.tId)
                && JceUtil.equals(this.iLoginType, other.iLoginType)
                && JceUtil.equals(this.sAccessToken, other.sAccessToken)
                && JceUtil.equals(this.sOpenId, other.sOpenId);
    }

    @Override
    public int hashCode() {
        // All four fields, including both strings, feed the hash, which keeps it consistent with
        // equals.
        int[] ai = new int[4];
        ai[0] = JceUtil.hashCode(tId);
        ai[1] = JceUtil.hashCode(iLoginType);
        ai[2] = JceUtil.hashCode(sAccessToken);
        ai[3] = JceUtil.hashCode(sOpenId);

        return Arrays.hashCode(ai);
    }

    public String className() {

        return "MY.RegisterUserReq";
    }

    public String fullClassName() {
        return "com.welrivo.music.proto.wup.MY.RegisterUserReq";
    }
}
