/*
 * Binds a device push token to a user and a platform id, packed as a JCE struct with tId at tag 0,
 * iPlatform at tag 1 and sDeviceToken at tag 2. Encoding, decoding, display, equals and hashCode
 * all handle these three fields in that order.
 */
package com.welrivo.music.proto.wup.MY;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * 设备token绑定请求
 */
public class PushBindReq
        extends JceStruct
        implements Cloneable {

    /**
     * Type sample for decoding tId, shared by all instances and created once.
     */
    static UserId cache_tId;
    // 用户id
    public UserId tId = null;
    // 平台id
    public int iPlatform = 0;
    // 设备token
    public String sDeviceToken = "";

    /**
     * If super.clone() throws CloneNotSupportedException, the exception is dropped and the method
     * returns null.
     */
    public Object clone() {

        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    public PushBindReq() {
    }

    public PushBindReq(UserId tId, int iPlatform, String sDeviceToken) {
        this.tId = tId;
        this.iPlatform = iPlatform;
        this.sDeviceToken = sDeviceToken;
    }

    public void readFrom(JceInputStream _is) {
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) _is.read(cache_tId, 0, false);

        // iPlatform falls back to its current value when tag 1 is missing from the stream.
        this.iPlatform = _is.read(this.iPlatform, 1, false);

        this.sDeviceToken = _is.readString(2, false);
    }

    /**
     * iPlatform is written even when it is 0; the token is skipped only when it is null, so an
     * empty token is still sent.
     */
    public void writeTo(JceOutputStream _os) {
        if (this.tId != null) {
            _os.write(this.tId, 0);
        }
        _os.write(this.iPlatform, 1);
        if (this.sDeviceToken != null) {
            _os.write(this.sDeviceToken, 2);
        }
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.iPlatform, "iPlatform");
        _ds.display(this.sDeviceToken, "sDeviceToken");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Exact class comparison, so subclasses never compare equal.
        if (null == obj || PushBindReq.class != obj.getClass()) {
            return false;
        }
        PushBindReq other = (PushBindReq) obj;
        return JceUtil.equals(this.tId, other.tId)
                && JceUtil.equals(this.iPlatform, other.iPlatform)
                && JceUtil.equals(this.sDeviceToken, other.sDeviceToken);
    }

    @Override
    public int hashCode() {
        // With three field hashes a, b and c, the result is 31*(31*(31+a)+b)+c.
        int[] ai = new int[3];
        ai[0] = JceUtil.hashCode(tId);
        ai[1] = JceUtil.hashCode(iPlatform);
        ai[2] = JceUtil.hashCode(sDeviceToken);

        return Arrays.hashCode(ai);
    }

    public String className() {

        return "MY.PushBindReq";
    }

    public String fullClassName() {
        return "com.welrivo.music.proto.wup.MY.PushBindReq";
    }
}
