/*
 * Carries a UserId at tag 0 and a code string at tag 1 through the Jce tagged encoding. writeTo
 * writes each field only when non-null, so an instance with both fields null encodes nothing.
 * readFrom reads both tags as optional and decodes tId with a static UserId template created on
 * first use. equals and hashCode cover both fields.
 */
package com.welrivo.music.proto.wup.MY;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class WeChatTokenReq extends JceStruct implements Cloneable
{

    public WeChatTokenReq()
    {
        tId = null;
        sCode = "";
    }

    /**
     * Defaults are set and then overwritten, so null arguments are kept as null and omitted on
     * write.
     */
    public WeChatTokenReq(UserId userid, String code)
    {
        tId = null;
        sCode = "";
        tId = userid;
        sCode = code;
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
        jcedisplayer.display(sCode, "sCode");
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
                if(WeChatTokenReq.class == clazz)
                {
                    WeChatTokenReq wechattokenreq = (WeChatTokenReq)obj;
                    return JceUtil.equals(tId, wechattokenreq.tId) && JceUtil.equals(sCode, wechattokenreq.sCode);
                }
            }
            return false;
        }
    }

    public String className()
    {
        return "MY.WeChatTokenReq";
    }

    public String fullClassName()
    {
        return "com.welrivo.music.proto.wup.MY.WeChatTokenReq";
    }

    public int hashCode()
    {
        // With hashes a and b, the result is 31*(31 + a) + b. For example, a = 3 and b = 4 give
        // 31*34 + 4 = 1058.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(tId), JceUtil.hashCode(sCode)});
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        if(cache_tId == null)
        {
            cache_tId = new UserId();
        }
        tId = (UserId)jceinputstream.read(cache_tId, 0, false);
        // The readString result replaces sCode outright. Unlike the numeric reads, it has no
        // fallback to the current value.
        sCode = jceinputstream.readString(1, false);
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        if(null != tId)
        {
            jceoutputstream.write(tId, 0);
        }
        if(null != sCode)
        {
            jceoutputstream.write(sCode, 1);
        }
    }

    /**
     * Shared by every instance and created on the first readFrom. It only names the struct type
     * decoded at tag 0.
     */
    static UserId cache_tId;
	public UserId tId;
	public String sCode;
}
