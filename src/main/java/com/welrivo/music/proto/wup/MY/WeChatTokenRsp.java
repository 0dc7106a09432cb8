/*
 * Holds six strings and two ints at tags 0 through 7 and converts them to and from the Jce tagged
 * encoding. iExpires and iErrCode are written every time, and the strings only when non-null.
 * readFrom reads every tag as optional, in ascending order. equals and hashCode use all eight
 * fields in one fixed order. display writes each field with its name into the given builder at
 * level i.
 */
package com.welrivo.music.proto.wup.MY;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class WeChatTokenRsp extends JceStruct implements Cloneable
{

	public WeChatTokenRsp()
    {
        sAccessToken = "";
        iExpires = 0;
        sRefreshToken = "";
        sOpenId = "";
        sScope = "";
        sUnionId = "";
        iErrCode = 0;
        sErrMsg = "";
    }

    /**
     * Each field is first given its default and then overwritten by the argument. A null string
     * argument is therefore stored as null, and writeTo skips that tag.
     */
    public WeChatTokenRsp(String accessToken, int expires, String refreshToken, String openId, String scope, String unionId,
            int errCode, String errMsg)
    {
        sAccessToken = "";
        iExpires = 0;
        sRefreshToken = "";
        sOpenId = "";
        sScope = "";
        sUnionId = "";
        iErrCode = 0;
        sErrMsg = "";
        sAccessToken = accessToken;
        iExpires = expires;
        sRefreshToken = refreshToken;
        sOpenId = openId;
        sScope = scope;
        sUnionId = unionId;
        iErrCode = errCode;
        sErrMsg = errMsg;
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
        jcedisplayer.display(sAccessToken, "sAccessToken");
        jcedisplayer.display(iExpires, "iExpires");
        jcedisplayer.display(sRefreshToken, "sRefreshToken");
        jcedisplayer.display(sOpenId, "sOpenId");
        jcedisplayer.display(sScope, "sScope");
        jcedisplayer.display(sUnionId, "sUnionId");
        jcedisplayer.display(iErrCode, "iErrCode");
        jcedisplayer.display(sErrMsg, "sErrMsg");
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
                if(WeChatTokenRsp.class == clazz)
                {
                    WeChatTokenRsp wechattokenrsp = (WeChatTokenRsp)obj;
                    // All eight fields, including iErrCode and sErrMsg, must match for true. The
                    // chain stops at the first mismatch.
                    return JceUtil.equals(sAccessToken, wechattokenrsp.sAccessToken) && JceUtil.equals(iExpires, wechattokenrsp.iExpires) && JceUtil.equals(sRefreshToken, wechattokenrsp.sRefreshToken) && JceUtil.equals(sOpenId, wechattokenrsp.sOpenId) && JceUtil.equals(sScope, wechattokenrsp.sScope) && JceUtil.equals(sUnionId, wechattokenrsp.sUnionId) && JceUtil.equals(iErrCode, wechattokenrsp.iErrCode) && JceUtil.equals(sErrMsg, wechattokenrsp.sErrMsg);
                }
            }
            return false;
        }
    }

    public String className()
    {
        return "MY.WeChatTokenRsp";
    }

    public String fullClassName()
    {
        return "com.welrivo.music.proto.wup.MY.WeChatTokenRsp";
    }

    @Override
	public int hashCode()
    {
        // Eight values are folded as r = 31*r + h from r = 1. With every element zero, the result
        // is 31^8, which wraps in int arithmetic to -1807454463.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(sAccessToken), JceUtil.hashCode(iExpires),
                JceUtil.hashCode(sRefreshToken), JceUtil.hashCode(sOpenId), JceUtil.hashCode(sScope),
                JceUtil.hashCode(sUnionId), JceUtil.hashCode(iErrCode), JceUtil.hashCode(sErrMsg)});
    }

    /**
     * The tags must stay in step with writeTo. iExpires and iErrCode fall back to their current
     * values when absent, while each string takes the readString result directly.
     */
    public void readFrom(JceInputStream jceinputstream)
    {
        sAccessToken = jceinputstream.readString(0, false);
        iExpires = jceinputstream.read(iExpires, 1, false);
        sRefreshToken = jceinputstream.readString(2, false);
        sOpenId = jceinputstream.readString(3, false);
        sScope = jceinputstream.readString(4, false);
        sUnionId = jceinputstream.readString(5, false);
        iErrCode = jceinputstream.read(iErrCode, 6, false);
        sErrMsg = jceinputstream.readString(7, false);
    }

    @Override
	public void writeTo(JceOutputStream jceoutputstream)
    {
        if(null != sAccessToken)
        {
            jceoutputstream.write(sAccessToken, 0);
        }
        // The int fields cannot be null, so tag 1 and tag 6 appear in every encoding, even with
        // value 0.
        jceoutputstream.write(iExpires, 1);
        if(null != sRefreshToken)
        {
            jceoutputstream.write(sRefreshToken, 2);
        }
        if(null != sOpenId)
        {
            jceoutputstream.write(sOpenId, 3);
        }
        if(null != sScope)
        {
            jceoutputstream.write(sScope, 4);
        }
        if(null != sUnionId)
        {
            jceoutputstream.write(sUnionId, 5);
        }
        jceoutputstream.write(iErrCode, 6);
        if(null != sErrMsg)
        {
            jceoutputstream.write(sErrMsg, 7);
        }
    }

	public String sAccessToken;
	public int iExpires;
	public String sRefreshToken;
	public String sOpenId;
	public String sScope;
	public String sUnionId;
	public int iErrCode;
	public String sErrMsg;
}
