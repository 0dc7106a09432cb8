/*
 * Pairs a UserId at tag 0 with a long music id at tag 1 and moves both through the Jce tagged
 * encoding. tId is written only when it is non-null, while lMusicId is always written. readFrom
 * reads both tags as optional and decodes tId with a static UserId template shared by all
 * instances.
 */
package com.welrivo.music.proto.wup.MY;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class VideoListReq extends JceStruct implements Cloneable
{

    public VideoListReq()
    {
        tId = null;
        lMusicId = 0L;
    }

    /**
     * Defaults are set and then replaced by the arguments, so a null userid stays null and is
     * later omitted by writeTo.
     */
    public VideoListReq(UserId userid, long musicId)
    {
        tId = null;
        lMusicId = 0L;
        tId = userid;
        lMusicId = musicId;
    }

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
        jcedisplayer.display(tId, "tId");
        jcedisplayer.display(lMusicId, "lMusicId");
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
                if(VideoListReq.class == clazz)
                {
                    VideoListReq videolistreq = (VideoListReq)obj;
                    return JceUtil.equals(tId, videolistreq.tId) && JceUtil.equals(lMusicId, videolistreq.lMusicId);
                }
            }
            return false;
        }
    }

	public String className()
    {
        return "MY.VideoListReq";
    }

	public String fullClassName()
    {
        return "com.welrivo.music.proto.wup.MY.VideoListReq";
    }

	@Override
	public int hashCode()
    {
        // With hashes a and b, Arrays.hashCode gives 31*(31 + a) + b. For example, a = 1 and b = 2
        // give 31*32 + 2 = 994.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(tId), JceUtil.hashCode(lMusicId)});
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        if(cache_tId == null)
        {
            cache_tId = new UserId();
        }
        tId = (UserId)jceinputstream.read(cache_tId, 0, false);
        // The current lMusicId is the fallback, so a missing tag 1 leaves the value unchanged,
        // which is 0 on a fresh instance.
        lMusicId = jceinputstream.read(lMusicId, 1, false);
    }

	@Override
	public void writeTo(JceOutputStream jceoutputstream)
    {
        if(null != tId)
        {
            jceoutputstream.write(tId, 0);
        }
        jceoutputstream.write(lMusicId, 1);
    }

    /**
     * Created on the first readFrom and shared by every instance. It only tells the stream which
     * struct type to decode at tag 0.
     */
    static UserId cache_tId;
	public UserId tId;
	public long lMusicId;
}
