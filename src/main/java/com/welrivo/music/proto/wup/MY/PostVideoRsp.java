/*
 * Reply to sharing a video: it holds a message string at tag 0 and the resulting video wrapper at
 * tag 1, and both are optional on the wire. Here the message comes first, so this reply does not
 * share a tag layout with PostMomentRsp even though their fields are alike.
 */
package com.welrivo.music.proto.wup.MY;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * 分享视频应答包
 */
public class PostVideoRsp
        extends JceStruct
        implements Cloneable {

    /**
     * Type sample shared by every instance and built on the first readFrom.
     */
    static VideoWrap cache_tVideoWrap;
    public String sMsg = "";
    public VideoWrap tVideoWrap = null;

    public Object clone() {

        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    public PostVideoRsp() {
    }

    public PostVideoRsp(String sMsg, VideoWrap tVideoWrap) {
        this.sMsg = sMsg;
        this.tVideoWrap = tVideoWrap;
    }

    /**
     * Reads the tags in ascending order, matching writeTo; sMsg takes readString's result directly
     * and does not fall back to its initial empty string.
     */
    public void readFrom(JceInputStream _is) {
        this.sMsg = _is.readString(0, false);

        if (null == cache_tVideoWrap) {
            cache_tVideoWrap = new VideoWrap();
        }
        this.tVideoWrap = (VideoWrap) _is.read(cache_tVideoWrap, 1, false);
    }

    /**
     * Either field is left out of the output when it is null; a reply built with the default
     * constructor writes only sMsg, as an empty string.
     */
    public void writeTo(JceOutputStream _os) {
        if (this.sMsg != null) {
            _os.write(this.sMsg, 0);
        }
        if (this.tVideoWrap != null) {
            _os.write(this.tVideoWrap, 1);
        }
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sMsg, "sMsg");
        _ds.display(this.tVideoWrap, "tVideoWrap");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (null == obj || PostVideoRsp.class != obj.getClass()) {
            return false;
        }
        PostVideoRsp other = (PostVideoRsp) obj;
        return JceUtil.equals(this.sMsg, other.sMsg)
                && JceUtil.equals(this.tVideoWrap, other.tVideoWrap);
    }

    @Override
    public int hashCode() {
        // With field hashes a and b, Arrays.hashCode gives 31*(31+a)+b, that is 961+31a+b.
        int[] ai = new int[2];
        ai[0] = JceUtil.hashCode(sMsg);
        ai[1] = JceUtil.hashCode(tVideoWrap);

        return Arrays.hashCode(ai);
    }

    public String className() {

        return "MY.PostVideoRsp";
    }

    public String fullClassName() {
        return "com.welrivo.music.proto.wup.MY.PostVideoRsp";
    }
}
