/*
 * Carries nine video fields at tags 0 through 8 and converts them to and from the Jce tagged
 * encoding. writeTo always emits the four numeric fields but emits the five strings only when they
 * are non-null. readFrom reads the tags back in the same ascending order, with none required.
 * equals and hashCode cover all nine fields in one fixed order, so changing any field changes both
 * results. display renders each field with its name into the given builder at level i.
 */
package com.welrivo.music.proto.wup.MY;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class VideoBase extends JceStruct implements Cloneable
{

    public VideoBase()
    {
        sCoverUrl = "";
        sOrigPicUrl = "";
        sVideoUrl = "";
        iDuration = 0;
        iWidth = 0;
        iHeight = 0;
        sMD5 = "";
        lSize = 0L;
        sContent = "";
    }

    /**
     * Each field is first set to its default and then overwritten by the argument. A null string
     * argument is therefore stored as null, and writeTo later skips it.
     */
    public VideoBase(String coverUrl, String origPicUrl, String videoUrl, int duration, int width, int height, String md5,
            long size, String content)
    {
        sCoverUrl = "";
        sOrigPicUrl = "";
        sVideoUrl = "";
        iDuration = 0;
        iWidth = 0;
        iHeight = 0;
        sMD5 = "";
        lSize = 0L;
        sContent = "";
        sCoverUrl = coverUrl;
        sOrigPicUrl = origPicUrl;
        sVideoUrl = videoUrl;
        iDuration = duration;
        iWidth = width;
        iHeight = height;
        sMD5 = md5;
        lSize = size;
        sContent = content;
    }

    /**
     * Returns super.clone, or null when CloneNotSupportedException is thrown and swallowed.
     */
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

    public void display(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(sCoverUrl, "sCoverUrl");
        jcedisplayer.display(sOrigPicUrl, "sOrigPicUrl");
        jcedisplayer.display(sVideoUrl, "sVideoUrl");
        jcedisplayer.display(iDuration, "iDuration");
        jcedisplayer.display(iWidth, "iWidth");
        jcedisplayer.display(iHeight, "iHeight");
        jcedisplayer.display(sMD5, "sMD5");
        jcedisplayer.display(lSize, "lSize");
        jcedisplayer.display(sContent, "sContent");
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
                if(VideoBase.class == clazz)
                {
                    VideoBase videobase = (VideoBase)obj;
                    // The primitive fields also go through JceUtil.equals. All nine fields must
                    // match for true, and the chain stops at the first mismatch.
                    return JceUtil.equals(sCoverUrl, videobase.sCoverUrl) && JceUtil.equals(sOrigPicUrl, videobase.sOrigPicUrl) && JceUtil.equals(sVideoUrl, videobase.sVideoUrl) && JceUtil.equals(iDuration, videobase.iDuration) && JceUtil.equals(iWidth, videobase.iWidth) && JceUtil.equals(iHeight, videobase.iHeight) && JceUtil.equals(sMD5, videobase.sMD5) && JceUtil.equals(lSize, videobase.lSize) && JceUtil.equals(sContent, videobase.sContent);
                }
            }
            return false;
        }
    }

    public String className()
    {
        return "MY.VideoBase";
    }

    public String fullClassName()
    {
        return "com.welrivo.music.proto.wup.MY.VideoBase";
    }

    @Override
	public int hashCode()
    {
        // Arrays.hashCode folds the values left to right as r = 31*r + h, starting from r = 1.
        // Reordering this array therefore changes the hash even when the fields stay the same.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(sCoverUrl), JceUtil.hashCode(sOrigPicUrl),
                JceUtil.hashCode(sVideoUrl), JceUtil.hashCode(iDuration), JceUtil.hashCode(iWidth),
                JceUtil.hashCode(iHeight), JceUtil.hashCode(sMD5), JceUtil.hashCode(lSize), JceUtil.hashCode(sContent)});
    }

    /**
     * The tags here must match those in writeTo. Numeric reads pass the current value as the
     * fallback, while each readString result replaces its field outright.
     */
    public void readFrom(JceInputStream jceinputstream)
    {
        sCoverUrl = jceinputstream.readString(0, false);
        sOrigPicUrl = jceinputstream.readString(1, false);
        sVideoUrl = jceinputstream.readString(2, false);
        iDuration = jceinputstream.read(iDuration, 3, false);
        iWidth = jceinputstream.read(iWidth, 4, false);
        iHeight = jceinputstream.read(iHeight, 5, false);
        sMD5 = jceinputstream.readString(6, false);
        lSize = jceinputstream.read(lSize, 7, false);
        sContent = jceinputstream.readString(8, false);
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        if(null != sCoverUrl)
        {
            jceoutputstream.write(sCoverUrl, 0);
        }
        if(null != sOrigPicUrl)
        {
            jceoutputstream.write(sOrigPicUrl, 1);
        }
        if(null != sVideoUrl)
        {
            jceoutputstream.write(sVideoUrl, 2);
        }
        // Numeric fields have no null state and are always written. Tags 3, 4, 5 and 7 are present
        // in every encoding, even when their value is zero.
        jceoutputstream.write(iDuration, 3);
        jceoutputstream.write(iWidth, 4);
        jceoutputstream.write(iHeight, 5);
        if(null != sMD5)
        {
            jceoutputstream.write(sMD5, 6);
        }
        jceoutputstream.write(lSize, 7);
        if(null != sContent)
        {
            jceoutputstream.write(sContent, 8);
        }
    }

	public String sCoverUrl;
	public String sOrigPicUrl;
	public String sVideoUrl;
	public int iDuration;
	public int iWidth;
	public int iHeight;
	public String sMD5;
	public long lSize;
	public String sContent;
}
