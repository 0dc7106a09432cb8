/*
 * Returns two strings over JCE, sRealUrl under tag 0 and sMsg under tag 1, each optional on the
 * wire. Equality, hashing and display cover both fields in tag order.
 */
package com.welrivo.music.proto.wup.MY;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class TrimUrlRsp extends JceStruct implements Cloneable{

    public String sRealUrl;

    public String sMsg;

    public TrimUrlRsp() {
        // Both fields default to empty strings, so a default response writes both tags.
        sRealUrl = "";
        sMsg = "";
    }

    public TrimUrlRsp(String sRealUrl, String sMsg) {
        this.sRealUrl = sRealUrl;
        this.sMsg = sMsg;
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sRealUrl, "sRealUrl");
        _ds.display(sMsg, "sMsg");
    }

    @Override
    public boolean equals(Object _o) {
        if (this == _o)
            return true;

        if (_o == null) {
            return false;
        }

        if (TrimUrlRsp.class != _o.getClass()) {
            return false;
        }

        TrimUrlRsp _t = (TrimUrlRsp) _o;
        // Fields are compared in tag order, and the first mismatch ends the check.
        if (!JceUtil.equals(sRealUrl, _t.sRealUrl))
            return false;

        if (!JceUtil.equals(sMsg, _t.sMsg))
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Positions matter: the first hash is multiplied by 31 and the second is not, so swapping
        // the strings between the two fields usually changes the result.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(sRealUrl), JceUtil.hashCode(sMsg)});
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Each string is written only when non-null, so a response with a null sMsg carries tag 0
        // alone.
        if (null != sRealUrl) {
            _os.write(sRealUrl, 0);
        }
        if (null != sMsg) {
            _os.write(sMsg, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.sRealUrl = _is.readString(0, false);
        this.sMsg = _is.readString(1, false);
    }

    @Override
    public Object clone() {
        Object ret = null;
        try {
            ret = (TrimUrlRsp) super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return ret;
    }

    public String className() {
        return "MY.TrimUrlRsp";
    }

    public String fullClassName() {
        return "com.welrivo.music.proto.wup.MY.TrimUrlRsp";
    }

}
