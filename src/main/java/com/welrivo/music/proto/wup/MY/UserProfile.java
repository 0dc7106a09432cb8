/*
 * Holds a single UserBase field at tag 0 and converts it to and from the Jce tagged encoding.
 * writeTo emits the field only when it is non-null. readFrom decodes it using a static instance,
 * created lazily, as the type template. equals and hashCode look only at tBase, so two profiles
 * with equal tBase values match.
 */
package com.welrivo.music.proto.wup.MY;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class UserProfile extends JceStruct implements Cloneable
{

    public UserProfile()
    {
        tBase = null;
    }

    public UserProfile(UserBase userbase)
    {
        tBase = null;
        tBase = userbase;
    }

    /**
     * Returns the result of super.clone. If that throws CloneNotSupportedException, the exception
     * is swallowed and null is returned.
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
        jcedisplayer.display(tBase, "tBase");
    }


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
                // Exact class comparison, so an instance of a subclass is never equal to a
                // UserProfile.
                if(UserProfile.class == clazz)
                {
                    UserProfile userprofile = (UserProfile)obj;
                    return JceUtil.equals(tBase, userprofile.tBase);
                }
            }
            return false;
        }
    }

    public String className()
    {
        return "MY.UserProfile";
    }

    public String fullClassName()
    {
        return "com.welrivo.music.proto.wup.MY.UserProfile";
    }

    public int hashCode()
    {
        // For a one-element array holding h, Arrays.hashCode returns 31 + h. For example, h = 5
        // gives 36.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(tBase)});
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        if(cache_tBase == null)
        {
            cache_tBase = new UserBase();
        }
        // The required flag is false, so a stream without tag 0 does not throw here.
        tBase = (UserBase)jceinputstream.read(cache_tBase, 0, false);
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        if(null != tBase)
        {
            jceoutputstream.write(tBase, 0);
        }
    }

    /**
     * Shared by every UserProfile and created on the first readFrom. It only tells the stream
     * which struct type to decode at tag 0.
     */
    static UserBase cache_tBase;
    public UserBase tBase;
}
