/*
 * Carries a request to change a classify entry as a JCE struct with five fields at tags 0 to 4:
 * id, name, sort key, state and post flag. The primitives are always written and only the name can
 * be left out when null. readFrom takes the fields back in the same tag order and passes each
 * primitive's current value as its fallback. equals and hashCode compare all five fields.
 */
package com.welrivo.music.proto.wup.MY;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class ModClassifyInfoReq extends JceStruct implements Cloneable {

    public int iClassify = 0;
    public String sName = "";
    public long lSort = 0;
    public int iState = 0;
    /**
     * The only field that does not default to zero or empty: a freshly built request carries 1
     * here unless a caller sets it.
     */
    public int iPost = 1;

    public ModClassifyInfoReq() {
    }

    /**
     * Sets every field directly; sName may be null, in which case writeTo omits tag 1.
     */
    public ModClassifyInfoReq(int iClassify, String sName, long lSort, int iState, int iPost) {
        this.iClassify = iClassify;
        this.sName = sName;
        this.lSort = lSort;
        this.iState = iState;
        this.iPost = iPost;
    }

    public String className() {
        return "MY.ModClassifyInfoReq";
    }

    public String fullClassName() {
        return "com.welrivo.music.proto.wup.MY.ModClassifyInfoReq";
    }

    @Override // java.lang.Object
    public Object clone() {
        Object o = null;
        try {
            // Shallow copy; every field is a primitive or an immutable string, so the clone is
            // independent.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream _os) {
        // Primitive fields have no null state, so tags 0, 2, 3 and 4 are written every time.
        _os.write(this.iClassify, 0);
        // The null check guards the only reference field.
        if (this.sName != null) {
            _os.write(this.sName, 1);
        }
        // lSort is a long and goes out at tag 2; readFrom must read tag 2 into a long to match.
        _os.write(this.lSort, 2);
        _os.write(this.iState, 3);
        _os.write(this.iPost, 4);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        // Each primitive read passes its current value as the fallback for an optional tag, so a
        // decode into a new object keeps iPost at 1 if tag 4 is missing.
        this.iClassify = _is.read(this.iClassify, 0, false);
        this.sName = _is.readString(1, false);
        this.lSort = _is.read(this.lSort, 2, false);
        this.iState = _is.read(this.iState, 3, false);
        this.iPost = _is.read(this.iPost, 4, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iClassify, "iClassify");
        _ds.display(this.sName, "sName");
        _ds.display(this.lSort, "lSort");
        _ds.display(this.iState, "iState");
        _ds.display(this.iPost, "iPost");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || ModClassifyInfoReq.class != o.getClass()) {
            return false;
        }
        ModClassifyInfoReq t = (ModClassifyInfoReq) o;
        // All five fields must match; changing one, for example iState from 0 to 1, makes the
        // requests unequal.
        if (JceUtil.equals(this.iClassify, t.iClassify) && JceUtil.equals(this.sName, t.sName) && JceUtil.equals(this.lSort, t.lSort) && JceUtil.equals(this.iState, t.iState) && JceUtil.equals(this.iPost, t.iPost)) {
            return true;
        }
        return false;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Hashes the five fields in tag order, the same set that equals compares.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iClassify), JceUtil.hashCode(this.sName), JceUtil.hashCode(this.lSort), JceUtil.hashCode(this.iState), JceUtil.hashCode(this.iPost)});
    }
}
