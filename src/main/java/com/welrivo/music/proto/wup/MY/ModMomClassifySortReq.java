/*
 * Carries a request to change the sort key of an entry within a classify group as a JCE struct. It
 * has three primitive fields at tags 0, 1 and 2. All three are always written and read back in the
 * same order. For example, new ModMomClassifySortReq(7, 2, 100) writes 7, 2 and 100 at tags 0, 1
 * and 2, and decoding those bytes yields an equal object.
 */
package com.welrivo.music.proto.wup.MY;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class ModMomClassifySortReq extends JceStruct implements Cloneable {

    /**
     * Long id at tag 0; readFrom reads it as a long so the types on both sides match.
     */
    public long lMomId = 0;
    public int iClassify = 0;
    public long lSort = 0;

    public ModMomClassifySortReq() {
    }

    public ModMomClassifySortReq(long lMomId, int iClassify, long lSort) {
        this.lMomId = lMomId;
        this.iClassify = iClassify;
        this.lSort = lSort;
    }

    public String className() {
        return "MY.ModMomClassifySortReq";
    }

    public String fullClassName() {
        return "com.welrivo.music.proto.wup.MY.ModMomClassifySortReq";
    }

    @Override // java.lang.Object
    public Object clone() {
        Object o = null;
        try {
            // All fields are primitives, so this field copy gives a fully independent clone.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream _os) {
        // No null checks are needed because primitives always have a value to write.
        _os.write(this.lMomId, 0);
        _os.write(this.iClassify, 1);
        _os.write(this.lSort, 2);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream _is) {
        // Each read falls back to the field's current value if the optional tag is absent, so a
        // fresh object keeps 0 there.
        this.lMomId = _is.read(this.lMomId, 0, false);
        this.iClassify = _is.read(this.iClassify, 1, false);
        this.lSort = _is.read(this.lSort, 2, false);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Display follows tag order: id, classify, sort.
        _ds.display(this.lMomId, "lMomId");
        _ds.display(this.iClassify, "iClassify");
        _ds.display(this.lSort, "lSort");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || ModMomClassifySortReq.class != o.getClass()) {
            return false;
        }
        ModMomClassifySortReq t = (ModMomClassifySortReq) o;
        // Equal only when all three values match.
        if (JceUtil.equals(this.lMomId, t.lMomId) && JceUtil.equals(this.iClassify, t.iClassify) && JceUtil.equals(this.lSort, t.lSort)) {
            return true;
        }
        return false;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Combines the three field hashes in tag order, consistent with equals.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.lMomId), JceUtil.hashCode(this.iClassify), JceUtil.hashCode(this.lSort)});
    }
}
