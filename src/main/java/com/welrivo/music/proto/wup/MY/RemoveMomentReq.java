/*
 * Request to delete one moment: it names the user at tag 0 and the moment id lMomId at tag 1 in a
 * JCE struct.
 */
package com.welrivo.music.proto.wup.MY;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class RemoveMomentReq
        extends JceStruct
        implements Cloneable {

    /**
     * Type sample shared across instances, built on the first readFrom.
     */
    static UserId cache_tId;
    // 用户id
    public UserId tId = null;
    // 动态ID
    public long lMomId = 0;

    /**
     * Returns null instead of throwing if super.clone() raises CloneNotSupportedException.
     */
    public Object clone() {

        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    public RemoveMomentReq() {
    }

    public RemoveMomentReq(UserId tId, long lMomId) {
        this.tId = tId;
        this.lMomId = lMomId;
    }

    public void readFrom(JceInputStream _is) {
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) _is.read(cache_tId, 0, false);

        // lMomId keeps its current value when tag 1 is absent, so a fresh request decoded from an
        // empty stream carries id 0.
        this.lMomId = _is.read(this.lMomId, 1, false);
    }

    public void writeTo(JceOutputStream _os) {
        if (this.tId != null) {
            _os.write(this.tId, 0);
        }
        // lMomId is always written, 0 included; only a null tId is left out.
        _os.write(this.lMomId, 1);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.lMomId, "lMomId");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The class must match exactly for two requests to be equal.
        if (null == obj || RemoveMomentReq.class != obj.getClass()) {
            return false;
        }
        RemoveMomentReq other = (RemoveMomentReq) obj;
        return JceUtil.equals(this.tId, other.tId)
                && JceUtil.equals(this.lMomId, other.lMomId);
    }

    @Override
    public int hashCode() {
        // Folds the two fields with Arrays.hashCode, mirroring equals, so requests for the same
        // user and moment give the same hash.
        int[] ai = new int[2];
        ai[0] = JceUtil.hashCode(tId);
        ai[1] = JceUtil.hashCode(lMomId);

        return Arrays.hashCode(ai);
    }

    public String className() {

        return "MY.RemoveMomentReq";
    }

    public String fullClassName() {
        return "com.welrivo.music.proto.wup.MY.RemoveMomentReq";
    }
}
