/*
 * Packs six numeric fields, five int and one long, into a JCE struct whose writeTo and readFrom
 * use the same tags 0 through 5 in the same order. Equality, hashing and display each walk the six
 * fields in that order, and clone goes through super.clone.
 */
package com.welrivo.music.proto.wup.MY;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class TopMomClassifyReq extends JceStruct implements Cloneable{

    public int iId;

    public long lMomId;

    public int iClassify;

    public int iStartTime;

    public int iStopTime;

    public int iLocation;

    /**
     * Every field starts at zero. Primitives are never skipped on write, so zero is what gets sent
     * for any field the caller does not set.
     */
    public TopMomClassifyReq() {
        iId = 0;
        lMomId = 0L;
        iClassify = 0;
        iStartTime = 0;
        iStopTime = 0;
        iLocation = 0;
    }

    public TopMomClassifyReq(int iId, long lMomId, int iClassify, int iStartTime, int iStopTime, int iLocation) {
        this.iId = iId;
        this.lMomId = lMomId;
        this.iClassify = iClassify;
        this.iStartTime = iStartTime;
        this.iStopTime = iStopTime;
        this.iLocation = iLocation;
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iId, "iId");
        _ds.display(lMomId, "lMomId");
        _ds.display(iClassify, "iClassify");
        _ds.display(iStartTime, "iStartTime");
        _ds.display(iStopTime, "iStopTime");
        _ds.display(iLocation, "iLocation");
    }

    @Override
    public boolean equals(Object _o) {
        // Identity shortcut first, then the null and exact-class checks, so a subclass instance
        // never equals this one.
        if (this == _o)
            return true;

        if (_o == null) {
            return false;
        }

        if (TopMomClassifyReq.class != _o.getClass()) {
            return false;
        }

        TopMomClassifyReq _t = (TopMomClassifyReq) _o;
        if (!JceUtil.equals(iId, _t.iId))
            return false;

        if (!JceUtil.equals(lMomId, _t.lMomId))
            return false;

        if (!JceUtil.equals(iClassify, _t.iClassify))
            return false;

        if (!JceUtil.equals(iStartTime, _t.iStartTime))
            return false;

        if (!JceUtil.equals(iStopTime, _t.iStopTime))
            return false;

        if (!JceUtil.equals(iLocation, _t.iLocation))
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // The order of this array matters: Arrays.hashCode weights each position by a power of 31,
        // so swapping two field values generally changes the hash.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(iId), JceUtil.hashCode(lMomId), JceUtil.hashCode(iClassify),
                JceUtil.hashCode(iStartTime), JceUtil.hashCode(iStopTime), JceUtil.hashCode(iLocation)});
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // All six values are written unconditionally, so the encoded form always holds tags 0 to
        // 5.
        _os.write(iId, 0);
        _os.write(lMomId, 1);
        _os.write(iClassify, 2);
        _os.write(iStartTime, 3);
        _os.write(iStopTime, 4);
        _os.write(iLocation, 5);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Each read passes in the current field value, and the overload is chosen by that
        // argument's type, so lMomId at tag 1 is read as a long and the rest as int.
        this.iId = _is.read(iId, 0, false);
        this.lMomId = _is.read(lMomId, 1, false);
        this.iClassify = _is.read(iClassify, 2, false);
        this.iStartTime = _is.read(iStartTime, 3, false);
        this.iStopTime = _is.read(iStopTime, 4, false);
        this.iLocation = _is.read(iLocation, 5, false);
    }

    @Override
    public Object clone() {
        Object ret = null;
        try {
            ret = (TopMomClassifyReq) super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return ret;
    }

    public String className() {
        return "MY.TopMomClassifyReq";
    }

    public String fullClassName() {
        return "com.welrivo.music.proto.wup.MY.TopMomClassifyReq";
    }

}
