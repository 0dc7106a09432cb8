/*
 * Bundles a video id, a user id, a VideoBase, a MomUserInfo and three int counters at tags 0 to 6
 * in the Jce tagged encoding. The two longs and three ints are always written, and the two nested
 * structs only when non-null. readFrom decodes the nested structs with static template instances
 * that are created on first use and shared across instances. VideoListRsp decodes lists of this
 * struct, and each entry nests a VideoBase. equals and hashCode combine all seven fields in one
 * fixed order.
 */
package com.welrivo.music.proto.wup.MY;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class VideoWrap extends JceStruct implements Cloneable
{

	public VideoWrap()
    {
        lVideoId = 0L;
        lUid = 0L;
        tVideo = null;
        tUserInfo = null;
        iOperate = 0;
        iFavorNum = 0;
        iShareNum = 0;
    }

    /**
     * Defaults are set and then overwritten. The nested structs are stored as the references
     * passed in, so a null argument stays null and writeTo skips it.
     */
    public VideoWrap(long videoId, long uid, VideoBase videobase, MomUserInfo momuserinfo, int operate, int favorNum, int shareNum)
    {
        lVideoId = 0L;
        lUid = 0L;
        tVideo = null;
        tUserInfo = null;
        iOperate = 0;
        iFavorNum = 0;
        iShareNum = 0;
        lVideoId = videoId;
        lUid = uid;
        tVideo = videobase;
        tUserInfo = momuserinfo;
        iOperate = operate;
        iFavorNum = favorNum;
        iShareNum = shareNum;
    }

    /**
     * Returns super.clone, or null when CloneNotSupportedException is thrown and swallowed.
     */
    @Override
	public Object clone()
    {
        Object obj = null;
        try
        {
            obj = super.clone();
        }
        catch(CloneNotSupportedException clonenotsupportedexception) { }
        return obj;
    }

    @Override
	public void display(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(lVideoId, "lVideoId");
        jcedisplayer.display(lUid, "lUid");
        jcedisplayer.display(tVideo, "tVideo");
        jcedisplayer.display(tUserInfo, "tUserInfo");
        jcedisplayer.display(iOperate, "iOperate");
        jcedisplayer.display(iFavorNum, "iFavorNum");
        jcedisplayer.display(iShareNum, "iShareNum");
    }

	@Override
	public boolean equals(Object obj)
    {
        if(this == obj)
        {
            return true;
        } else
        {
            if(null != obj)
            {
                Class<?> clazz = obj.getClass();
                // Exact class match, so a subclass instance is never equal.
                if(VideoWrap.class == clazz)
                {
                    VideoWrap videowrap = (VideoWrap)obj;
                    // All seven fields must match for true. The chain checks the ids first and
                    // stops at the first mismatch.
                    return JceUtil.equals(lVideoId, videowrap.lVideoId) && JceUtil.equals(lUid, videowrap.lUid) && JceUtil.equals(tVideo, videowrap.tVideo) && JceUtil.equals(tUserInfo, videowrap.tUserInfo) && JceUtil.equals(iOperate, videowrap.iOperate) && JceUtil.equals(iFavorNum, videowrap.iFavorNum) && JceUtil.equals(iShareNum, videowrap.iShareNum);
                }
            }
            return false;
        }
    }

    public String className()
    {
        return "MY.VideoWrap";
    }

    public String fullClassName()
    {
        return "com.welrivo.music.proto.wup.MY.VideoWrap";
    }

    public int hashCode()
    {
        // Seven values are folded as r = 31*r + h from r = 1. With every element zero, the result
        // is 31^7, which wraps in int arithmetic to 1742810335.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(lVideoId), JceUtil.hashCode(lUid), JceUtil.hashCode(tVideo),
                JceUtil.hashCode(tUserInfo), JceUtil.hashCode(iOperate), JceUtil.hashCode(iFavorNum),
                JceUtil.hashCode(iShareNum)});
    }

    /**
     * Tags are read in the same order that writeTo writes them. The numeric reads keep the current
     * value when a tag is absent.
     */
    public void readFrom(JceInputStream jceinputstream)
    {
        lVideoId = jceinputstream.read(lVideoId, 0, false);
        lUid = jceinputstream.read(lUid, 1, false);
        if(cache_tVideo == null)
        {
            cache_tVideo = new VideoBase();
        }
        // cache_tVideo only names the struct type for tag 2. tVideo takes whatever the stream
        // returns for that tag.
        tVideo = (VideoBase)jceinputstream.read(cache_tVideo, 2, false);
        if(cache_tUserInfo == null)
        {
            cache_tUserInfo = new MomUserInfo();
        }
        tUserInfo = (MomUserInfo)jceinputstream.read(cache_tUserInfo, 3, false);
        iOperate = jceinputstream.read(iOperate, 4, false);
        iFavorNum = jceinputstream.read(iFavorNum, 5, false);
        iShareNum = jceinputstream.read(iShareNum, 6, false);
    }

	@Override
	public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(lVideoId, 0);
        jceoutputstream.write(lUid, 1);
        if(null != tVideo)
        {
            jceoutputstream.write(tVideo, 2);
        }
        if(null != tUserInfo)
        {
            jceoutputstream.write(tUserInfo, 3);
        }
        // The counters have no null state, so tags 4 to 6 are written even when zero.
        jceoutputstream.write(iOperate, 4);
        jceoutputstream.write(iFavorNum, 5);
        jceoutputstream.write(iShareNum, 6);
    }

	/**
	 * Both static templates are shared by every VideoWrap and are created lazily inside readFrom.
	 */
	static VideoBase cache_tVideo;
	static MomUserInfo cache_tUserInfo;
	public long lVideoId;
	public long lUid;
	public VideoBase tVideo;
	public MomUserInfo tUserInfo;
	public int iOperate;
	public int iFavorNum;
	public int iShareNum;
}
