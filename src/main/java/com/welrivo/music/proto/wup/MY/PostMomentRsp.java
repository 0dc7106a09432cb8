/*
 * Reply to posting a moment: it holds the resulting moment wrapper and a message string as a JCE
 * struct, with tMomWrap at tag 0 and sMsg at tag 1. readFrom and writeTo use the same tag numbers,
 * and equals, hashCode and display all cover the same two fields.
 */
package com.welrivo.music.proto.wup.MY;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class PostMomentRsp
        extends JceStruct
        implements Cloneable {

    /**
     * Type sample shared by all instances and created on the first readFrom.
     */
    static MomentWrap cache_tMomWrap;
    public MomentWrap tMomWrap = null;
    public String sMsg = "";

    public Object clone() {

        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    public PostMomentRsp() {
    }

    public PostMomentRsp(MomentWrap tMomWrap, String sMsg) {
        this.tMomWrap = tMomWrap;
        this.sMsg = sMsg;
    }

    public void readFrom(JceInputStream _is) {
        if (null == cache_tMomWrap) {
            cache_tMomWrap = new MomentWrap();
        }
        this.tMomWrap = (MomentWrap) _is.read(cache_tMomWrap, 0, false);

        // No default is passed in here, so after a read sMsg holds exactly what readString
        // returns; the field's initial empty string does not survive.
        this.sMsg = _is.readString(1, false);
    }

    /**
     * A null tMomWrap or sMsg is simply left out; because sMsg starts as an empty string, it is
     * written unless it has been set to null.
     */
    public void writeTo(JceOutputStream _os) {
        if (this.tMomWrap != null) {
            _os.write(this.tMomWrap, 0);
        }
        if (this.sMsg != null) {
            _os.write(this.sMsg, 1);
        }
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tMomWrap, "tMomWrap");
        _ds.display(this.sMsg, "sMsg");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (null == obj || PostMomentRsp.class != obj.getClass()) {
            return false;
        }
        PostMomentRsp other = (PostMomentRsp) obj;
        return JceUtil.equals(this.tMomWrap, other.tMomWrap)
                && JceUtil.equals(this.sMsg, other.sMsg);
    }

    @Override
    public int hashCode() {
        // Worked fold for field hashes a and b: 31*(31*1+a)+b, which is 961+31a+b.
        int[] ai = new int[2];
        ai[0] = JceUtil.hashCode(tMomWrap);
        ai[1] = JceUtil.hashCode(sMsg);

        return Arrays.hashCode(ai);
    }

    public String className() {

        return "MY.PostMomentRsp";
    }

    public String fullClassName() {
        return "com.welrivo.music.proto.wup.MY.PostMomentRsp";
    }
}
