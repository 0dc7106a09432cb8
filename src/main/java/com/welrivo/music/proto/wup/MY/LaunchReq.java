/*
 * Request struct carrying only a user id under Jce tag 0; writeTo and readFrom must agree on that
 * tag.
 */
package com.welrivo.music.proto.wup.MY;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class LaunchReq extends JceStruct
	implements Cloneable
{
	/**
	 * Static template shared by every instance, created lazily on the first readFrom and handed to
	 * the stream when reading tag 0.
	 */
	static UserId cache_tId;

	public UserId tId = null;

	public LaunchReq()
	{
	}

	public Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
		}
		return o;
	}

	public void display(StringBuilder sb, int level)
	{
		JceDisplayer _ds = new JceDisplayer(sb, level);
		_ds.display(this.tId, "tId");
	}

	public boolean equals(Object o)
	{
		if (this == o) {
			return true;
		}

		if (null == o) {
			return false;
		}
		// An exact class match is required, so subclasses never compare equal.
		if (LaunchReq.class != o.getClass()) {
			return false;
		}
		LaunchReq t = (LaunchReq)o;

		return JceUtil.equals(this.tId, t.tId);
	}

	public int hashCode()
	{
		// Hashes the same single field that equals compares, keeping the two consistent.
		return Arrays.hashCode(new int[] { JceUtil.hashCode(this.tId) });
	}

	public void readFrom(JceInputStream _is)
	{
		if (cache_tId == null)
		{
			cache_tId = new UserId();
		}
		this.tId = ((UserId)_is.read(cache_tId, 0, false));
	}

	public void writeTo(JceOutputStream _os)
	{
		// A null tId is left out of the output entirely rather than written.
		if (this.tId != null)
			_os.write(this.tId, 0);
	}

	public LaunchReq(UserId tId)
	{
		this.tId = tId;
	}

	public String className()
	{
		return "MY.LaunchReq";
	}

	public String fullClassName()
	{
		return "com.welrivo.music.proto.wup.MY.LaunchReq";
	}
}
