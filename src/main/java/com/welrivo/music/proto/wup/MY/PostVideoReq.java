/*
 * Request to share a video: it carries the user, the video details, an associated music ID and the
 * upload source as a JCE struct under tags 0 to 3, in declaration order. writeTo and readFrom must
 * use the same tag numbers, because the tags, not the field order, decide where each value lands.
 * The cache_ statics are shared type samples, created lazily on the first decode.
 */
package com.welrivo.music.proto.wup.MY;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * 分享视频请求包
 */
public class PostVideoReq
        extends JceStruct
        implements Cloneable {

    static UserId cache_tId;
    static VideoBase cache_tVideo;
    // 用户id
    public UserId tId = null;
    // 视频信息
    public VideoBase tVideo = null;
    // 音乐ID
    public long lMusicId = 0;
    // 上传来源
    public int iUploadSrc = 0;

    /**
     * Returns null rather than throwing if super.clone() raises CloneNotSupportedException.
     */
    public Object clone() {

        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    public PostVideoReq() {
    }

    public PostVideoReq(UserId tId, VideoBase tVideo, long lMusicId, int iUploadSrc) {
        this.tId = tId;
        this.tVideo = tVideo;
        this.lMusicId = lMusicId;
        this.iUploadSrc = iUploadSrc;
    }

    /**
     * The struct fields are decoded first, then the two primitives. Each primitive read passes the
     * field's current value as the fallback for a missing tag, so an empty stream leaves lMusicId
     * and iUploadSrc at 0 on a new object.
     */
    public void readFrom(JceInputStream _is) {
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        this.tId = (UserId) _is.read(cache_tId, 0, false);

        if (null == cache_tVideo) {
            cache_tVideo = new VideoBase();
        }
        this.tVideo = (VideoBase) _is.read(cache_tVideo, 1, false);

        this.lMusicId = _is.read(this.lMusicId, 2, false);

        this.iUploadSrc = _is.read(this.iUploadSrc, 3, false);
    }

    /**
     * The struct fields are skipped when null, but lMusicId and iUploadSrc are always written, so
     * 0 on the wire cannot be told apart from a value that was never set.
     */
    public void writeTo(JceOutputStream _os) {
        if (this.tId != null) {
            _os.write(this.tId, 0);
        }
        if (this.tVideo != null) {
            _os.write(this.tVideo, 1);
        }
        _os.write(this.lMusicId, 2);
        _os.write(this.iUploadSrc, 3);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.tVideo, "tVideo");
        _ds.display(this.lMusicId, "lMusicId");
        _ds.display(this.iUploadSrc, "iUploadSrc");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The class must match exactly; a subclass instance is never equal to this one.
        if (null == obj || PostVideoReq.class != obj.getClass()) {
            return false;
        }
        PostVideoReq other = (PostVideoReq) obj;
        return JceUtil.equals(this.tId, other.tId)
                && JceUtil.equals(this.tVideo, other.tVideo)
                && JceUtil.equals(this.lMusicId, other.lMusicId)
                && JceUtil.equals(this.iUploadSrc, other.iUploadSrc);
    }

    @Override
    public int hashCode() {
        // Hashes all four fields in tag order; lMusicId is a long, and JceUtil reduces it to an
        // int before Arrays.hashCode folds it with the others.
        int[] ai = new int[4];
        ai[0] = JceUtil.hashCode(tId);
        ai[1] = JceUtil.hashCode(tVideo);
        ai[2] = JceUtil.hashCode(lMusicId);
        ai[3] = JceUtil.hashCode(iUploadSrc);

        return Arrays.hashCode(ai);
    }

    public String className() {

        return "MY.PostVideoReq";
    }

    public String fullClassName() {
        return "com.welrivo.music.proto.wup.MY.PostVideoReq";
    }
}
