/*
 * Holds one optional message string as a JCE struct under tag 0, with equality, hashing, display
 * and cloning based on that string alone.
 */
package com.welrivo.music.proto.wup.MY;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class TopMomClassifyRsp extends JceStruct implements Cloneable{

    public String sMsg;

    public TopMomClassifyRsp() {
        // The empty-string default means a default-built instance still emits tag 0 on write.
        sMsg = "";
    }

    public TopMomClassifyRsp(String sMsg) {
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

        // The class comparison is exact, so subclasses never compare equal.
        if (TopMomClassifyRsp.class != _o.getClass()) {
            return false;
        }

        TopMomClassifyRsp _t = (TopMomClassifyRsp) _o;
        return (JceUtil.equals(sMsg, _t.sMsg));
    }

    @Override
    public int hashCode() {
        // For one element, Arrays.hashCode yields 31 plus the field hash; for example, a field
        // hash of 5 gives 36.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(sMsg)});
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // A null message skips tag 0 entirely, so the receiver gets no message field.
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
            ret = (TopMomClassifyRsp) super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return ret;
    }

    public String className() {
        return "MY.TopMomClassifyRsp";
    }

    public String fullClassName() {
        return "com.welrivo.music.proto.wup.MY.TopMomClassifyRsp";
    }

}
