/*
 * Request message carrying a single UserId, encoded in the JCE tag format: writeTo puts tId at tag
 * 0 only when it is set, and readFrom decodes tag 0 back into a UserId as an optional field.
 * equals, hashCode and display all work on that one field.
 */
package com.welrivo.music.proto.wup.MY;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class AntiCodeReq extends JceStruct implements Cloneable
{
	/**
	 * Static prototype passed to the stream so it knows which struct to decode at tag 0; it is
	 * created on the first readFrom and shared by every instance.
	 */
	static UserId cache_tId;
	public UserId tId;
	
	public AntiCodeReq()
	{
		tId = null;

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

	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o)
			return true;

		if (null == o)
			return false;
		if (AntiCodeReq.class != o.getClass())
			return false;

		AntiCodeReq t = (AntiCodeReq)o;
		return (JceUtil.equals(this.tId, t.tId));
	}
	public int hashCode() 
	{
		return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId)});
	}
	public void readFrom(JceInputStream _is) 
	{
		if (cache_tId == null)
		{
			cache_tId = new UserId();
		}
		this.tId = (UserId)_is.read(cache_tId, 0, false);

	}

	public void writeTo(JceOutputStream _os) 
	{
		if (this.tId != null)
		{
			_os.write(this.tId, 0);
		}

	}

	public AntiCodeReq(UserId tId)
	{
		this.tId = tId;

	}

	public String className()
	{
		return "MY.AntiCodeReq";
	}
	public String fullClassName()
	{
		return "com.welrivo.music.proto.wup.MY.AntiCodeReq";
	}

}
