/*
 * Carries a request to post a moment (user, music, a list of classification integers and an upload
 * source) as a JCE struct. writeTo puts each field under a fixed tag from 0 to 3, and readFrom
 * reads the same tags back. display, equals and hashCode all walk the same four fields. The static
 * cache_ objects are shared by every instance, built lazily on the first readFrom, and passed to
 * the stream as type samples.
 */
package com.welrivo.music.proto.wup.MY;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 发表动态请求
 */
public class PostMomentReq extends JceStruct implements Cloneable {

    static UserId cache_tId;
    static MusicBase cache_tMusic;
    /**
     * readFrom seeds this list with one Integer, so the stream has an element to take the list's
     * element type from.
     */
    static ArrayList<Integer> cache_vClassify;
    public UserId tId = null;
    public MusicBase tMusic = null;
    public java.util.ArrayList<Integer> vClassify = null;
    public int iUploadSrc = 0;

    /**
     * Copies through super.clone(); if that throws CloneNotSupportedException, the exception is
     * dropped and null is returned instead.
     */
    public Object clone() {

        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    public PostMomentReq() {
    }

    public PostMomentReq(UserId tId, MusicBase tMusic, java.util.ArrayList<Integer> vClassify, int iUploadSrc) {
        this.tId = tId;
        this.tMusic = tMusic;
        this.vClassify = vClassify;
        this.iUploadSrc = iUploadSrc;
    }

    public void readFrom(JceInputStream _is) {
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) _is.read(cache_tId, 0, false);

        if (null == cache_tMusic) {
            cache_tMusic = new MusicBase();
        }
        this.tMusic = (MusicBase) _is.read(cache_tMusic, 1, false);

        // The list sample is built once and then kept; the 0 in it only marks the element type.
        if (null == cache_vClassify) {
            cache_vClassify = new ArrayList<Integer>();
            cache_vClassify.add(0);
        }
        this.vClassify = (java.util.ArrayList<Integer>) _is.read(cache_vClassify, 2, false);

        // Passing the current value lets it stand as the default when tag 3 is absent, so a
        // freshly built object keeps 0.
        this.iUploadSrc = _is.read(this.iUploadSrc, 3, false);
    }

    /**
     * Null references are skipped, which leaves their tag out of the stream; iUploadSrc is always
     * written, even when it is 0.
     */
    public void writeTo(JceOutputStream _os) {
        if (this.tId != null) {
            _os.write(this.tId, 0);
        }
        if (this.tMusic != null) {
            _os.write(this.tMusic, 1);
        }
        if (this.vClassify != null) {
            _os.write(this.vClassify, 2);
        }
        _os.write(this.iUploadSrc, 3);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.tMusic, "tMusic");
        _ds.display(this.vClassify, "vClassify");
        _ds.display(this.iUploadSrc, "iUploadSrc");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The class must match exactly, so an instance of a subclass never equals a PostMomentReq.
        if (null == obj || PostMomentReq.class != obj.getClass()) {
            return false;
        }
        PostMomentReq other = (PostMomentReq) obj;
        return JceUtil.equals(this.tId, other.tId)
                && JceUtil.equals(this.tMusic, other.tMusic)
                && JceUtil.equals(this.vClassify, other.vClassify)
                && JceUtil.equals(this.iUploadSrc, other.iUploadSrc);
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals, so equal requests hash alike; Arrays.hashCode
        // starts from 1 and, for each element, multiplies the running total by 31 and adds the
        // element.
        int[] ai = new int[4];
        ai[0] = JceUtil.hashCode(tId);
        ai[1] = JceUtil.hashCode(tMusic);
        ai[2] = JceUtil.hashCode(vClassify);
        ai[3] = JceUtil.hashCode(iUploadSrc);

        return Arrays.hashCode(ai);
    }

    /**
     * Name qualified by the MY module, as opposed to the Java package name returned by
     * fullClassName.
     */
    public String className() {

        return "MY.PostMomentReq";
    }

    public String fullClassName() {
        return "com.welrivo.music.proto.wup.MY.PostMomentReq";
    }
}
