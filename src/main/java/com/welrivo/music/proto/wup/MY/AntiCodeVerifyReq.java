/*
 * Request message pairing a UserId at tag 0 with a result string sResult at tag 1 in the JCE tag
 * format. readFrom decodes tag 0 through the static UserId prototype and then reads tag 1. writeTo
 * emits each field only when it is non-null. Both tags are read as optional, so a message missing
 * either one still decodes.
 */
package com.welrivo.music.proto.wup.MY;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class AntiCodeVerifyReq extends JceStruct implements Cloneable
{
	/**
	 * Static prototype telling the stream which struct to build for tag 0; it is created on the
	 * first read and shared by every instance.
	 */
	static UserId cache_tId;
	public UserId tId;
	public String sResult;
	
	public AntiCodeVerifyReq()
	{
		tId = null;
		sResult = "";

	}

	@Override
	public Object clone() 
	{
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
		}
		return o;

	}

	@Override
	public void display(StringBuilder sb, int level) 
	{
		JceDisplayer _ds = new JceDisplayer(sb, level);
		_ds.display(this.tId, "tId");
		_ds.display(this.sResult, "sResult");

	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o)
			return true;

		if (null == o)
			return false;
		if (AntiCodeVerifyReq.class != o.getClass())
			return false;

		AntiCodeVerifyReq t = (AntiCodeVerifyReq)o;
		return (JceUtil.equals(this.tId, t.tId) && JceUtil.equals(this.sResult, t.sResult));
	}
	public int hashCode() 
	{
		return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.sResult)});
	}
	public void readFrom(JceInputStream _is) 
	{
		if (cache_tId == null)
		{
			cache_tId = new UserId();
		}
		this.tId = (UserId)_is.read(cache_tId, 0, false);
		this.sResult = _is.readString(1, false);

	}

	public void writeTo(JceOutputStream _os) 
	{
		if (this.tId != null)
		{
			_os.write(this.tId, 0);
		}
		if (this.sResult != null)
		{
			_os.write(this.sResult, 1);
		}

	}

	public AntiCodeVerifyReq(UserId tId, String sResult)
	{
		this.tId = tId;
		this.sResult = sResult;

	}

	/**
	 * Short name with the MY module prefix, while fullClassName gives the Java package path; both
	 * must be updated if the class is renamed or moved.
	 */
	public String className()
	{
		return "MY.AntiCodeVerifyReq";
	}
	public String fullClassName()
	{
		return "com.welrivo.music.proto.wup.MY.AntiCodeVerifyReq";
	}

}
