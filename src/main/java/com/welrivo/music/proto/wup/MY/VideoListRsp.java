/*
 * Response holding a message string at tag 0 and a list of VideoWrap entries at tag 1, encoded
 * with the Jce tagged format. writeTo omits whichever of the two fields is null. readFrom decodes
 * the list using a static one-element list that is built on first use and shared by all instances.
 * equals and hashCode are based on both fields, and the list is compared through JceUtil.
 */
package com.welrivo.music.proto.wup.MY;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class VideoListRsp extends JceStruct implements Cloneable
{

	public VideoListRsp()
    {
        sMsg = "";
        vVideoWrap = null;
    }

    /**
     * The list reference is stored directly, so later changes the caller makes to that list show
     * in this response.
     */
    public VideoListRsp(String msg, ArrayList<VideoWrap> arraylist)
    {
        sMsg = "";
        vVideoWrap = null;
        sMsg = msg;
        vVideoWrap = arraylist;
    }

    /**
     * Returns super.clone, or null if CloneNotSupportedException is thrown and swallowed.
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
        jcedisplayer.display(sMsg, "sMsg");
        jcedisplayer.display(vVideoWrap, "vVideoWrap");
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
                // Exact class match, so subclasses never compare equal.
                if(VideoListRsp.class == clazz)
                {
                    VideoListRsp videolistrsp = (VideoListRsp)obj;
                    return JceUtil.equals(sMsg, videolistrsp.sMsg) && JceUtil.equals(vVideoWrap, videolistrsp.vVideoWrap);
                }
            }
            return false;
        }
    }

	public String className()
    {
        return "MY.VideoListRsp";
    }

	public String fullClassName()
    {
        return "com.welrivo.music.proto.wup.MY.VideoListRsp";
    }

	@Override
	public int hashCode()
    {
        // With hashes a and b, the result is 31*(31 + a) + b. For example, a = 0 and b = 0 give
        // 961.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(sMsg), JceUtil.hashCode(vVideoWrap)});
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        sMsg = jceinputstream.readString(0, false);
        if(cache_vVideoWrap == null)
        {
            // one prototype element tells the stream which element type to decode
            cache_vVideoWrap = new ArrayList<VideoWrap>();
            VideoWrap videowrap = new VideoWrap();
            cache_vVideoWrap.add(videowrap);
        }
        // The cast to ArrayList<VideoWrap> is unchecked. The element type comes only from the
        // prototype held in cache_vVideoWrap.
        vVideoWrap = (ArrayList<VideoWrap>)jceinputstream.read(cache_vVideoWrap, 1, false);
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        if(null != sMsg)
        {
            jceoutputstream.write(sMsg, 0);
        }
        if(null != vVideoWrap)
        {
            jceoutputstream.write(vVideoWrap, 1);
        }
    }

    /**
     * Shared by every instance and filled once with a single VideoWrap, which tells the stream
     * what element type to decode.
     */
    static ArrayList<VideoWrap> cache_vVideoWrap;
	public String sMsg;
	public ArrayList<VideoWrap> vVideoWrap;
}
