/*
 * Carries one optional message string as a JCE struct under tag 0, with equality, hashing, display
 * and cloning all based on that one field.
 */
package com.welrivo.music.proto.wup.MY;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class ShareVideoRsp extends JceStruct implements Cloneable{

    public String sMsg;

    public ShareVideoRsp() {
        // Defaults to an empty string rather than null, so a freshly built response still writes
        // tag 0.
        sMsg = "";
    }

    public ShareVideoRsp(String sMsg) {
        this.sMsg = sMsg;
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sMsg, "sMsg");
    }

    @Override
    public boolean equals(Object _o) {
        if (this == _o)
            return true;

        if (_o == null) {
            return false;
        }

        if (ShareVideoRsp.class != _o.getClass()) {
            return false;
        }

        ShareVideoRsp _t = (ShareVideoRsp) _o;
        return (JceUtil.equals(sMsg, _t.sMsg));
    }

    @Override
    public int hashCode() {
        // A one-element Arrays.hashCode gives 31 + h for a field hash h.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(sMsg)});
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // A null message writes no tag at all, so the encoded struct is empty.
        if (null != sMsg) {
            _os.write(sMsg, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        sMsg = _is.readString(0, false);
    }

    @Override
    public Object clone() {
        Object ret = null;
        try {
            ret = (ShareVideoRsp) super.clone();
        } catch (CloneNotSupportedException e) {
        }
        // If super.clone throws, the empty catch leaves ret null, so callers receive null rather
        // than an exception.
        return ret;
    }

    public String className() {
        return "MY.ShareVideoRsp";
    }

    public String fullClassName() {
        return "com.welrivo.music.proto.wup.MY.ShareVideoRsp";
    }

}
